/*
 * Loads a paged artwork list and a team list from the drive API, caches both in one shared
 * instance, and reports results through one registered callback; it also deletes comics and runs a
 * two-step publication (start, then wait). Each operation builds an async request task, fills a
 * three-element parameter array (context, URL, request body) and executes it. The task's callback
 * updates the cached state and then forwards to the registered callback, if one is set. Load
 * completion is signalled only once both lists are non-null, so the artwork and team loads may
 * finish in either order.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.DelayTask;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.drive.api.json.artworks.list.response.ArtworksListResponse;
import com.brivoro.drive.api.json.comics.delete.response.ComicsDeleteResponse;
import com.brivoro.drive.api.json.publications.start.response.PublicationsStartResponse;
import com.brivoro.drive.api.json.publications.start.response.PublicationsStartResponseBody;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.teams.list.response.TeamsListResponse;

import java.util.ArrayList;
import java.util.List;

public class ArtworkPublishModel {
    final static Long RETRY_DELAY_MS = 10000L;

    /**
     * Created eagerly and held statically, so cached lists persist between screens that call
     * getInstance.
     */
    private static ArtworkPublishModel INSTANCE = new ArtworkPublishModel();

    /**
     * May be null: every forward checks it first, and notifyIfLoaded is only reached after such a
     * check.
     */
    ArtworkPublishCallback callback;
    private JsonRequestTask artworksTask;
    private JsonRequestTask teamsTask;
    private JsonRequestTask comicsTask;
    private JsonRequestTask deleteTask;
    private JsonRequestTask reserveTask;
    private ApiRequestTask startTask;
    private ApiRequestTask waitTask;

    /**
     * First page number, used only when no artworks are cached yet.
     */
    private final Long nextPage = 1L;
    private final int pageSize = 20;
    /**
     * Null means not loaded; later pages are appended to this same list instead of replacing it.
     */
    private List artworks;
    private List relatedTeams;
    private List teams;
    /**
     * True once the server's total item count equals the number of cached artworks.
     */
    private boolean allLoaded;

    /**
     * Reset to zero at the start of every startPublication call.
     */
    int retryCount;
    DelayTask retryTask;

    /**
     * Whichever of the two loads finishes second triggers onLoadCompleted, because only then are
     * both lists non-null.
     */
    private void notifyIfLoaded() {
        if (artworks != null && teams != null) {
            callback.onLoadCompleted();
        }
    }

    public ArtworkPublishModel() {

    }

    public interface ArtworkPublishCallback {
        void onArtworksLoaded(List list, List relatedTeams);
        void onTeamsLoaded(List list);
        void onDeleted();
        void onFailure(String apiErrorCode);
        void onLoadCompleted();
        void onPublished(String url);
        void onPublishError(String message);
        void onPublishConflict(Long artworkId, String publishType);
    }

    public static ArtworkPublishModel getInstance() {
        return INSTANCE;
    }

    /**
     * With both lists cached, it replays the three callbacks at once without any network request.
     * Otherwise it starts both loads, even if one list is already cached: with teams cached and
     * artworks null, page 1 of artworks is requested and teams are fetched again and replaced.
     */
    public void loadIfNeeded(Context context, Long teamId) {
        if (artworks != null && teams != null) {
            if (callback != null) {
                callback.onArtworksLoaded(artworks, relatedTeams);
                callback.onTeamsLoaded(teams);
                callback.onLoadCompleted();
            }
            return;
        }

        loadArtworks(context, teamId);
        loadTeams(context);
    }

    /**
     * Unlike clearAll, this also starts a fresh load, with a null team id so the artwork request
     * has no team filter.
     */
    public void reset(Context context) {
        artworks = null;
        teams = null;
        allLoaded = false;
        loadIfNeeded(context, null);
    }

    /**
     * Only drops cached state; nothing is reloaded until a load method is called.
     */
    public void clearAll() {
        clearArtworks();
        clearTeams();
        allLoaded = false;
    }

    public void clearArtworks() {
        artworks = null;
    }

    public void clearTeams() {
        teams = null;
    }

    /**
     * Counts a task only while its status is RUNNING, so tasks still pending or already finished
     * report not busy, and tasks never created are skipped.
     */
    public boolean isBusy() {
        if (artworksTask != null && artworksTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (teamsTask != null && teamsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (comicsTask != null && comicsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (deleteTask != null && deleteTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (reserveTask != null && reserveTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (startTask != null && startTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (waitTask != null && waitTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    public void setCallback(ArtworkPublishCallback callback) {
        this.callback = callback;
    }

    public void loadTeams(final Context context) {

        // Successful responses rebuild the whole team list, with a synthetic entry placed ahead of
        // the server's teams.
        teamsTask = new JsonRequestTask(TeamsListResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((TeamsListResponse) result);
            }

            public void onFailure(String errorCode) {
                if (callback != null) {
                    callback.onFailure(errorCode);
                }
            }

            public void handleResponse(TeamsListResponse response) {
                List newTeams = new ArrayList();
                RelatedTeam teamAll = new RelatedTeam();
                teamAll.setId(null);    // id == null -> all entries
                teamAll.setName(context.getResources().getString(R.string.all));
                // Inserted at index 0 so it stays the first entry, ahead of every server team.
                newTeams.add(0,new TeamsSpinnerItem(teamAll, true));

                for (RelatedTeam team : response.getBody().getItems()) {
                    newTeams.add(new TeamsSpinnerItem(team, true));
                }

                // Replaced wholesale, unlike artworks, which accumulate across pages.
                teams = newTeams;
                if (callback != null) {
                    callback.onTeamsLoaded(teams);
                    notifyIfLoaded();
                }
            }
        });

        // Same layout as every request in this class: context, full URL, request body.
        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/teams/";
        params[2] = ApiRequests.emptyBody();
        teamsTask.execute(params);
    }

    public void loadArtworks(final Context context, Long teamId) {

        artworksTask = new JsonRequestTask(ArtworksListResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ArtworksListResponse) result);
            }

            public void onFailure(String errorCode) {
                if (callback != null) {
                    callback.onFailure(errorCode);
                }
            }

            public void handleResponse(ArtworksListResponse response) {
                // The first page's item list becomes the cache itself; later pages are added into
                // it with addAll.
                if (artworks == null) {
                    artworks = response.getBody().getItems();
                } else {
                    artworks.addAll(response.getBody().getItems());
                }
                relatedTeams = response.getBody().getRelatedTeams();
                // Example: with a total of 45 and pages of 20, 20 and 5 received, the cached size
                // reaches 45 and allLoaded becomes true.
                allLoaded = response.getBody().getTotalItems().intValue() == artworks.size();

                if (callback != null) {
                    callback.onArtworksLoaded(artworks, relatedTeams);
                    notifyIfLoaded();
                }
            }
        });

        //Determine the next page to load
        long pageToSend;
        // Derives the page from the cached count by integer division: 40 cached artworks gives 40
        // / 20 + 1 = 3, the page after two full pages.
        if (artworks == null) {
            pageToSend = nextPage;
        } else {
            pageToSend = (artworks.size() / pageSize) + 1;
        }
        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/artworks/";
        params[2] = ApiRequests.artworksListBody(teamId, pageToSend);

        artworksTask.execute(params);
    }

    public List getArtworks() {
        return artworks;
    }

    public List getTeams() {
        return teams;
    }

    /**
     * Does not clear the cache, so with artworks already cached this requests the next page and
     * appends it.
     */
    public void reloadArtworks(Context context, Long teamId) {
        loadArtworks(context, teamId);
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    /**
     * Polls the publication transaction returned by the start call; the response goes to a
     * PublishStartCallback that is given this model, the context and all three identifiers.
     */
    final void waitForPublication(final Context context, Long artworkId, String publishType, Long transactionId) {

        PublishStartCallback apiCallback = new PublishStartCallback(this, context, artworkId, publishType, transactionId);
        waitTask = new ApiRequestTask(PublicationsStartResponse.class, apiCallback);
        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        // Ensures exactly one slash before the path, since the path below has no leading slash.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        params[0] = context;
        params[1] = baseUrl + "drive-api/v1/publications/" + artworkId + "/" + publishType + "/" + transactionId + "/_wait/";
        params[2] = ApiRequests.publicationsWaitBody();
        waitTask.execute(params);
    }

    public void startPublication(final Context context, final Long artworkId, final String publishType, String comment, boolean confirm) {
        // Counter starts from zero for each new publication.
        retryCount = 0;
        startTask = new ApiRequestTask(PublicationsStartResponse.class, new ApiRequestTask.ApiCallback() {
            @Override
            public void onFailure(String apiErrorCode, String message) {
                if (callback != null) {
                    // This error code is reported as a conflict carrying the artwork id and
                    // publish type; every other failure passes only the server message to
                    // onPublishError.
                    if ("E170501".equals(apiErrorCode)) {
                        callback.onPublishConflict(artworkId, publishType);
                    } else {
                        callback.onPublishError(message);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleStartResponse((PublicationsStartResponse) result);
            }

            public void handleStartResponse(PublicationsStartResponse response) {
                PublicationsStartResponseBody body = response.getBody();

                // A response code starting with "S" is taken as finished and reports the publisher
                // URL; any other code falls through to waiting on the body's transaction id.
                if (response.getCode().startsWith("S")) {
                    if (callback != null) {
                        callback.onPublished(body.getPublisherUrl().toString());
                    }
                    return;
                }

                // not finished yet: poll the publication state
                waitForPublication(context, artworkId, publishType, body.getPublishTransactionId());
            }
        });
        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        params[0] = context;
        params[1] = baseUrl + "drive-api/v1/publications/" + artworkId + "/" + publishType + "/_start/";
        params[2] = ApiRequests.publicationsStartBody(comment, confirm);
        startTask.execute(params);
    }

    /**
     * Sends an empty body to the comic's delete URL. Success only reports onDeleted and leaves the
     * cached artwork list unchanged.
     */
    public void deleteComic(final Context context, Long id) {
        deleteTask = new JsonRequestTask(ComicsDeleteResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicsDeleteResponse) result);
            }

            public void onFailure(String errorCode) {
                if (callback != null) {
                    callback.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicsDeleteResponse response) {
                if (callback != null) {
                    callback.onDeleted();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + id + "/_delete/";
        params[2] = ApiRequests.emptyBody();
        deleteTask.execute(params);
    }
}
