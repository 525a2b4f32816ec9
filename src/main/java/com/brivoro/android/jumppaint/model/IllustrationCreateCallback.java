/*
 * Continues save for a new artwork once the server has created the illustration. handleCreated
 * copies the file into a tmp folder and opens the copy through PaintActivity's native calls. It
 * then stores the new id and the ILLUSTRATION type on the model and starts a VersionCreateTask,
 * whose AutoSaveCallback carries the chain on to publishing.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;

import app.util.PaintFileUtils;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.VersionCreateTask;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.illustrations.create.response.IllustrationsCreateResponse;
import com.brivoro.drive.api.json.resources.enums.Type;

/**
 * An implementation of callback for {@link com.brivoro.android.jumppaint.api.ApiRequestTask2}
 * that handles a successful illustration creation.
 */
class IllustrationCreateCallback implements ApiRequestTask2.ApiCallback<IllustrationsCreateResponse> {

    final ArtworkModel model;
    final Context context;
    final String filePath;

    IllustrationCreateCallback(ArtworkModel model, Context context, String filePath) {
        this.model = model;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(IllustrationsCreateResponse illustrationsCreateResponse) {
        handleCreated(illustrationsCreateResponse);
    }

    @Override
    public void onFailure(String s) {
        if (model.listener != null) {
            model.listener.onFailure(s);
        }
    }

    public void handleCreated(IllustrationsCreateResponse illustrationsCreateResponse) {

        model.uploader = new VersionCreateTask(new AutoSaveCallback(this));
        // PaintFileUtils.copyFileTo gets the files directory, its tmp subdirectory, filePath and
        // the name tmp.mdp; every later step uses the copy at files/tmp/tmp.mdp.
        String appStoragePath = context.getFilesDir().toString() + "/";
        PaintFileUtils.copyFileTo(appStoragePath,
                context.getFilesDir().toString() + "/tmp/", filePath, "tmp.mdp");
        PaintActivity.nSetTmpFolder(context.getFilesDir().toString() + "/tmp/");
        PaintActivity.nOpenMDP(context.getFilesDir().toString() + "/tmp/tmp.mdp");
        Type type = Type.ILLUSTRATION;
        // The same new id is passed as both int arguments, and intValue() keeps only its low 32
        // bits.
        PaintActivity.nSetArtworkInfo(type.toString(), illustrationsCreateResponse.getBody().getId().intValue(), illustrationsCreateResponse.getBody().getId().intValue(), -1, -1);
        // Has to be set before the upload starts, because SaveDelayCallback later publishes using
        // model.artworkId.
        model.artworkId = illustrationsCreateResponse.getBody().getId();
        model.type = type;

        // Positional arguments for VersionCreateTask; the comic and episode ids stay null because
        // only illustrations are created here.
        Object[] params = new Object[7];
        params[0] = context; //Context
        params[1] = "tmp.mdp"; //tmpFileName
        params[2] = model.artworkId; //mediabangId
        params[3] = null; //comicId
        params[4] = null; //episodeId
        params[5] = type; //type
        params[6] = context.getFilesDir().toString() + "/tmp/"; //Dir of tmpFile

        model.uploader.execute(params);

    }

}
