/*
 * Keeps the state for one artwork list and one artwork being saved, and drives the server calls
 * for both through ApiRequestTask2 instances whose callbacks report back to a single
 * ArtworkListener. loadArtworks fetches the list one page at a time: it appends the items to
 * artworks, merges related teams into a map, and sets allLoaded once the server's total is
 * reached. fetchProfile stores the profile's primary team id, which createIllustration later sends
 * in its body, so it should finish before a new artwork is saved. save either creates a new
 * illustration, handing off to IllustrationCreateCallback, AutoSaveCallback and SaveDelayCallback
 * to upload a version, wait and publish it, or publishes an existing illustration or comic
 * directly.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import app.util.PaintFileUtils;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.DelayTask;
import com.brivoro.android.jumppaint.api.ProfileFetchTask;
import com.brivoro.android.jumppaint.api.VersionCreateTask;
import com.brivoro.auth.api.json.profile.response.ProfileResponse;
import com.brivoro.drive.api.json.artworks.list.response.ArtworksListResponse;
import com.brivoro.drive.api.json.comics.publish.response.ComicsPublishResponse;
import com.brivoro.drive.api.json.illustrations.create.response.IllustrationsCreateResponse;
import com.brivoro.drive.api.json.illustrations.publish.response.IllustrationsPublishResponse;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.HashMap;
import java.util.List;

public class ArtworkModel {

    /**
     * Page size assumed for the server's list responses; loadArtworks divides the current item
     * count by it to choose the next page number.
     */
    private final int pageSize = 20;

    ArtworkListener listener;
    private ProfileFetchTask profileTask;
    /**
     * Null until the first successful page arrives. The first response's item list becomes this
     * list, and items from later pages are appended to it.
     */
    private List artworks;

    private ApiRequestTask2 artworksRequest;
    private final Long firstPage = 1L;

    /**
     * 新規作成かどうか
     */
    private boolean isNew = true;

    /**
     * 公開対象のArtworkId
     */
    Long artworkId = null;

    /**
     * 編集対象ファイル
     */
    private String filePath = null;

    /**
     * 編集対象の種類
     */
    Type type = null;

    /**
     * 編集対象のタイトル
     */
    private String title = null;

    /**
     * 編集対象のキャプション
     */
    private String description = null;

    /**
     * プロフィールにあるPrimaryTeamID
     */
    private Long primaryTeamId = null;

    /**
     * Set after each loaded page by comparing the server's total item count with the size of
     * artworks.
     */
    private boolean allLoaded = false;
    VersionCreateTask uploader;
    DelayTask delayTask;

    private ApiRequestTask2 publishRequest;
    private ApiRequestTask2 createRequest;
    /**
     * Related teams from every loaded page, keyed by team id; a team that appears again on a later
     * page replaces the earlier entry.
     */
    private HashMap relatedTeams = new HashMap<>();

    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setListener(ArtworkListener listener) {
        this.listener = listener;
    }

    public void setNew(boolean val) {
        this.isNew = val;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getArtworks() {
        return artworks;
    }

    public Type getType() {
        return type;
    }

    public HashMap getRelatedTeams2() {
        return relatedTeams;
    }

    /**
     * Starts an asynchronous profile request. primaryTeamId stays null until onLoaded runs, so a
     * save started before then sends a null team id.
     */
    public void fetchProfile(Context context) {

        profileTask = new ProfileFetchTask(new ProfileFetchTask.ProfileListener() {
            // An empty profile is ignored, and primaryTeamId keeps its previous value.
            @Override
            public void onEmpty() {

            }

            @Override
            public void onLoaded(ProfileResponse profileResponse) {
                primaryTeamId = profileResponse.getBody().getPrimaryTeamId();
            }

            @Override
            public void onFailure(String message) {
                if (ArtworkModel.this.listener != null) {
                    ArtworkModel.this.listener.onFailure(message);
                }
            }
        });
        profileTask.execute(context);

    }

    public boolean isAllLoaded(){
        return this.allLoaded;
    }

    /**
     * True only while the latest list request has status RUNNING; false before any request is made
     * and for any other status.
     */
    public boolean isLoading(){
        return artworksRequest != null && artworksRequest.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean isNew() {
        return isNew;
    }

    public List getLocalArtworks(Context context) {
        return PaintFileUtils.listMdpFiles(context);
    }

    /**
     * Requests the next page of the artwork list, choosing it from how many items are already
     * held; loadNextPage simply delegates here.
     */
    public void loadArtworks(Context context) {
        ApiRequestTask2.ApiCallback<ArtworksListResponse> callback = new ApiRequestTask2.ApiCallback<ArtworksListResponse>() {
            @Override
            public void onSuccess(ArtworksListResponse artworksListResponse) {


                // Without a listener the response is dropped: no items are stored, and allLoaded
                // and relatedTeams stay unchanged.
                if (listener != null) {
                    if (artworks == null) {
                        artworks = artworksListResponse.getBody().getItems();
                    } else {
                        artworks.addAll(artworksListResponse.getBody().getItems());
                    }

                    // Example: with a total of 45, after pages of 20, 20 and 5 the list holds 45
                    // items and allLoaded becomes true.
                    allLoaded = artworksListResponse.getBody().getTotalItems().intValue() == artworks.size();

                    for (RelatedTeam team : artworksListResponse.getBody().getRelatedTeams()) {
                        relatedTeams.put(team.getId(), team);
                    }
                    listener.onLoadCompleted();
                }
            }

            @Override
            public void onFailure(String s) {
                if (listener != null) {
                    listener.onFailure(s);
                }
            }
        };
        this.artworksRequest = new ApiRequestTask2(ArtworksListResponse.class, callback);
        long page;
        // The first call, while artworks is still null, asks for page 1. Otherwise the page is
        // size / 20 + 1 with integer division, so 40 held items request page 3.
        if (artworks == null) {
            page = firstPage;
        } else {
            page = artworks.size() / pageSize + 1;
        }
        Object[] params = new Object[3];
        params[0] = context;
        params[1] = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/artworks/";
        Long nextPage = Long.valueOf(page);
        // The first body argument is always null here; only the page number changes between calls.
        params[2] = ApiRequests.artworksListBody(null, nextPage);

        this.artworksRequest.execute(params);

    }

    public void loadNextPage(Context context) {
        loadArtworks(context);
    }

    /**
     * Package-private so that SaveDelayCallback can publish a newly created illustration after the
     * upload delay. It shares publishRequest with publishComic, and each call replaces that field;
     * on success the published URL goes to onPublished.
     */
    final void publishIllustration(Context context, Long artworkId) {

        ApiRequestTask2.ApiCallback<IllustrationsPublishResponse> callback = new ApiRequestTask2.ApiCallback<IllustrationsPublishResponse>() {

            @Override
            public void onSuccess(IllustrationsPublishResponse illustrationsPublishResponse) {
                String url = illustrationsPublishResponse.getBody().getUrl().toString();
                if (ArtworkModel.this.listener != null) {
                    ArtworkModel.this.listener.onPublished(url);
                }
            }

            @Override
            public void onFailure(String s) {
                if (ArtworkModel.this.listener != null) {
                    ArtworkModel.this.listener.onFailure(s);
                }
            }
        };

        publishRequest = new ApiRequestTask2(IllustrationsPublishResponse.class, callback);
        Object[] params = new Object[3];
        params[0] = context; //Context
        params[1] = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/" + artworkId + "/_publish/"; //apiUrl
        params[2] = ApiRequests.emptyBody(); //params
        publishRequest.execute(params);
    }

    private void publishComic(Context context, Long artworkId) {

        ApiRequestTask2.ApiCallback<ComicsPublishResponse> callback = new ApiRequestTask2.ApiCallback<ComicsPublishResponse>() {

            @Override
            public void onSuccess(ComicsPublishResponse comicsPublishResponse) {
                String url = comicsPublishResponse.getBody().getUrl().toString();
                if (ArtworkModel.this.listener != null) {
                    ArtworkModel.this.listener.onPublished(url);
                }
            }

            @Override
            public void onFailure(String s) {
                if (ArtworkModel.this.listener != null) {
                    ArtworkModel.this.listener.onFailure(s);
                }
            }
        };

        publishRequest = new ApiRequestTask2(ComicsPublishResponse.class, callback);
        Object[] params = new Object[3];
        params[0] = context; //Context
        params[1] = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + artworkId + "/_publish/"; //apiUrl
        params[2] = ApiRequests.emptyBody(); //params
        publishRequest.execute(params);
    }

    /**
     * New artworks go through create, version upload and delayed publish. Existing ones are
     * published at once using artworkId, which must already be set through setArtworkId or an
     * earlier create.
     */
    public void save(Context context) {
        if (this.isNew) {
            createIllustration(context, filePath);
        } else {
            if (Type.ILLUSTRATION.equals(type)) {
                publishIllustration(context, this.artworkId);
            } else {
                // Any type other than ILLUSTRATION, including null, is published as a comic.
                publishComic(context, artworkId);
            }
        }
    }

    /**
     * Sends the title, primaryTeamId and description as the create body. The callback gets this
     * model, the context and filePath so that later steps can reach the file and record the new id
     * here.
     */
    private void createIllustration(Context context, String filePath) {

        ApiRequestTask2.ApiCallback<IllustrationsCreateResponse> callback = new IllustrationCreateCallback(this, context, filePath);

        this.createRequest = new ApiRequestTask2(IllustrationsCreateResponse.class, callback);
        Object[] params = new Object[3];
        params[0] = context; //Context
        params[1] = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/_create/"; //apiUrl
        params[2] = ApiRequests.illustrationsCreateBody(this.title, primaryTeamId, description); //params
        this.createRequest.execute(params);
    }


    /**
     * Receives the outcome of list loading and publishing; onFailure also gets error messages from
     * the profile fetch and the version upload.
     */
    public interface ArtworkListener {
        void onLoadCompleted();

        void onPublished(String url);

        void onFailure(String message);

    }
}
