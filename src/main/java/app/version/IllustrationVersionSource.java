/*
 * Illustration-specific part of VersionRepository. It supplies the versions endpoint built from
 * artworkId, the response classes for list, apply and delete, how to pull the version list out of
 * a list response, and how to start an upload. The base class sends the requests and runs the
 * callbacks; this class only fills in these hooks.
 */
package app.version;

import android.content.Context;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.VersionCreateTask;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.comics.items.versions.list.response.ComicItemsVersionsListResponse;
import com.brivoro.drive.api.json.illustrations.versions.apply.response.IllustrationsVersionsApplyResponse;
import com.brivoro.drive.api.json.illustrations.versions.delete.response.IllustrationsVersionsDeleteResponse;
import com.brivoro.drive.api.json.resources.Version;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.List;

/**
 * イラストのバージョン(/drive-api/v1/illustrations/{artworkId}/versions/)
 */
public class IllustrationVersionSource extends VersionRepository {

    private static final VersionRepository instance = new IllustrationVersionSource();

    /**
     * この種類の作品のバージョンを扱うリポジトリ。画面を作り直しても(ペイント画面から戻っても)読み込んだ一覧と
     * コールバックを引き継ぐよう、同じインスタンスを返す。
     */
    public static VersionRepository create() {
        // Because this one instance is shared, setArtworkId must be called before refresh, apply,
        // delete or upload, since both the URL and createVersion use artworkId.
        return instance;
    }

    @Override
    protected String versionsUrl(Context context) {
        return ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/" + artworkId + "/versions/";
    }

    /** イラストのバージョン一覧はマンガのページのものと同じ形(items: バージョン) */
    @Override
    protected Class listResponseClass() {
        return ComicItemsVersionsListResponse.class;
    }

    @Override
    protected Class applyResponseClass() {
        return IllustrationsVersionsApplyResponse.class;
    }

    @Override
    protected Class deleteResponseClass() {
        return IllustrationsVersionsDeleteResponse.class;
    }

    @Override
    protected List<Version> versionsOf(Object response) {
        // The cast relies on listResponseClass, so the two methods must change together.
        return ((ComicItemsVersionsListResponse) response).getBody().getItems();
    }

    @Override
    protected void createVersion(VersionCreateTask task, Context context, String tmpFolder, Long baseVersionNumber) {
        // The native artwork info is set before the task runs, and the task is given the same
        // name, tmp.mdp, that uploadVersion copied into the temp folder.
        PaintActivity.nSetArtworkInfo(Type.ILLUSTRATION.toString(), artworkId.intValue(), artworkId.intValue(), -1, -1);
        task.execute(context, "tmp.mdp", artworkId, null, baseVersionNumber, Type.ILLUSTRATION, tmpFolder, true);
    }
}
