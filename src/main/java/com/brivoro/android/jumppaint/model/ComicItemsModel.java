/*
 * Loads and edits the items of one comic through the drive API and reports each result to one
 * registered callback. setComicId and setOwnerId must be called first, since every request URL or
 * body is built from them. loadAll starts the item list and the comic detail in parallel and
 * caches each response, and onLoadCompleted fires once both caches are filled. Create, reorder,
 * delete, update, download and export each start a background task and keep it in a field for
 * isBusy. Each then answers with onItemChanged or onFailure, and the caller must reload to see the
 * change.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ComicItemPublishTask;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.android.jumppaint.api.VersionCreateTask;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.comics.delete.response.ComicsDeleteResponse;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponse;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.json.comics.items.create.response.ComicItemsCreateResponse;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponse;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;
import com.brivoro.drive.api.json.comics.items.list.response.ComicItemsListResponse;
import com.brivoro.drive.api.json.resources.ComicItem;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.Type;

import app.util.PaintFileUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicItemsModel {

    /**
     * Receives every result. The request handlers skip it when it is null, but notifyIfLoaded
     * calls it directly, so each caller of that method checks it first.
     */
    private ComicItemsCallback listener;

    /**
     * onItemsLoaded carries the new item list, onLoadCompleted means items and detail are both
     * cached, onItemChanged follows a successful write, and onFailure passes the API error code.
     */
    public interface ComicItemsCallback {
        void onItemsLoaded(List items);
        void onLoadCompleted();
        void onItemChanged();
        void onFailure(String apiErrorCode);
    }

    private Long comicId;
    private Long ownerId;

    /**
     * Each field keeps only the task of its kind that was started last, so isBusy cannot see an
     * earlier task that a new call replaced. createItem, createTypedItem and exportAndUpload all
     * share createTask.
     */
    private JsonRequestTask itemsListTask;
    private JsonRequestTask createTask;
    private ComicItemPublishTask downloadTask;
    private JsonRequestTask deleteTask;
    private JsonRequestTask updateTask;
    private JsonRequestTask reorderTask;
    private JsonRequestTask detailTask;
    private VersionCreateTask exportTask;

    private List items;
    private ComicsDetailResponseBody detail;

    /**
     * Whichever of the two loads finishes last triggers completion, because the first one to
     * finish still finds the other cache null. The test reads the caches rather than a flag, so it
     * fires again on any later response while both caches stay set.
     */
    private void notifyIfLoaded() {
        if (detail != null && items != null) {
            listener.onLoadCompleted();
        }
    }

    /**
     * Without this, a reload would report completion as soon as one new response arrived and pair
     * it with the old value of the other cache.
     */
    public void clearData() {
        items = null;
        detail = null;
    }

    /**
     * Only RUNNING counts, so a task that has been built but not started, or one that has already
     * finished, reports not busy.
     */
    public boolean isBusy() {
        if (itemsListTask != null && itemsListTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (createTask != null && createTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (downloadTask != null && downloadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (deleteTask != null && deleteTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (updateTask != null && updateTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (reorderTask != null && reorderTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (detailTask != null && detailTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (exportTask != null && exportTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    /**
     * Both requests run on the thread pool, so their responses may arrive in either order.
     */
    public void loadAll(Context context) {
        loadItems(context);
        loadDetail(context);
    }

    /*
     * Load comic items only
     */
    public void loadItems(final Context context) {

        itemsListTask = new JsonRequestTask(ComicItemsListResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicItemsListResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicItemsListResponse response) {
                // A new list is built on each response, so the listener gets a list object
                // separate from the response body.
                items = new ArrayList();
                items.addAll(response.getBody().getItems());

                if (listener != null) {
                    listener.onItemsLoaded(items);
                    notifyIfLoaded();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        // With a comicId of 12 this becomes the base URL followed by
        // /drive-api/v1/comics/12/items/. If comicId was never set, the text null ends up inside
        // the path.
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/";
        params[2] = ApiRequests.comicItemsListBody();
        // Loads use the thread pool executor so that the items and detail requests overlap. The
        // write operations below use execute, which runs them one after another on the platform's
        // default serial executor.
        itemsListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /*
     * Reorder comic items
     */
    public void reorderItems(final Context context, List items) {

        // The list argument shadows the items field and is not stored, so the cached order changes
        // only when the items are loaded again.
        reorderTask = new JsonRequestTask(ComicItemsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicItemsDetailResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicItemsDetailResponse response) {
                if (listener != null) {
                    listener.onItemChanged();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/_reorder/";
        params[2] = ApiRequests.comicItemsReorderBody(items);
        reorderTask.execute(params);
    }

    /*
     * Load comic detail only
     */
    public void loadDetail(final Context context) {

        detailTask = new JsonRequestTask(ComicsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicsDetailResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicsDetailResponse response) {
                ComicsDetailResponseBody body = response.getBody();
                // Only the body is cached. If the detail arrives before the items, notifyIfLoaded
                // does nothing until loadItems finishes.
                detail = body;
                if (listener != null) {
                    notifyIfLoaded();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/";
        params[2] = ApiRequests.emptyBody();
        detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /*
     * Creates a comic item
     */
    public void createItem(Context context) {

        createTask = new JsonRequestTask(ComicItemsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicItemsCreateResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicItemsCreateResponse response) {
                if (listener != null) {
                    listener.onItemChanged();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/_create/";
        // createItem and createTypedItem post to the same create endpoint and differ only in the
        // request body, which here is built from ownerId alone.
        params[2] = ApiRequests.pageCreateBody(ownerId);
        createTask.execute(params);
    }

    /*
     * Creates a comic item of the given type
     */
    public void createTypedItem(Context context, ComicItemType type) {

        createTask = new JsonRequestTask(ComicItemsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicItemsCreateResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicItemsCreateResponse response) {
                if (listener != null) {
                    listener.onItemChanged();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/_create/";
        params[2] = ApiRequests.comicItemsCreateBodyOfType(ownerId, type);
        createTask.execute(params);
    }

    /**
     * Starts a publish task for one item of this comic. The transaction id it reports on success
     * is discarded, and only onItemChanged is sent.
     */
    public void download(Context context, Long id) {

        downloadTask = new ComicItemPublishTask(new ComicItemPublishTask.PublishListener() {
            @Override
            public void onSuccess(Long transactionId) {
                if (listener != null) {
                    listener.onItemChanged();
                }
            }

            @Override
            public void onFailure(String apiErrorCode) {
                if (listener != null) {
                    listener.onFailure(apiErrorCode);
                }
            }
        });
        downloadTask.execute(context, comicId, id, ownerId);
    }

    public void deleteItem(Context context, Long id) {

        deleteTask = new JsonRequestTask(ComicsDeleteResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicsDeleteResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicsDeleteResponse response) {
                if (listener != null) {
                    listener.onItemChanged();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        // For comic 12 and item 5 this gives the base URL followed by
        // /drive-api/v1/comics/12/items/5/_delete/.
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/" + id + "/_delete/";
        params[2] = ApiRequests.emptyBody();
        deleteTask.execute(params);
    }

    public void updateItem(Context context, Long id, ComicItemsDetailResponseBody body) {

        updateTask = new JsonRequestTask(ComicItemsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicItemsDetailResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicItemsDetailResponse response) {
                if (listener != null) {
                    listener.onItemChanged();
                }
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/" + id + "/_update/";
        params[2] = ApiRequests.comicItemsUpdateBody(body);
        updateTask.execute(params);
    }

    public ComicsDetailResponseBody getDetail() {
        return detail;
    }

    /**
     * Returns the cached list itself, so it is null before the first load and after clearData.
     */
    public List<ComicItem> getItems() {
        return items;
    }

    /**
     * Works in two stages: a page is created on the server first, and only a successful create
     * response starts the version upload. A failed create ends the chain with onFailure, and
     * nothing is copied or uploaded.
     */
    public void exportAndUpload(final Context context, final String localFilePath) {
        createTask = new JsonRequestTask(ComicItemsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                handleResponse((ComicItemsCreateResponse) result);
            }

            public void onFailure(String errorCode) {
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            public void handleResponse(ComicItemsCreateResponse response) {

                // The export task is built only inside the create handler, so isBusy sees
                // createTask running first and exportTask after it.
                exportTask = new VersionCreateTask(new VersionCreateTask.VersionCreateCallback() {

                    @Override
                    public void onSuccess(Long switchToId) {
                        if (listener != null) {
                            listener.onItemChanged();
                        }
                    }

                    @Override
                    public void onFailure(String apiErrorCode) {
                        if (listener != null) {
                            listener.onFailure(apiErrorCode);
                        }
                    }
                });

                Long resourceId = response.getBody().getId();

                String appDir = context.getFilesDir().toString() + "/";
                String outputDir = context.getFilesDir().toString() + "/tmp/";
                // The local file is copied into a tmp folder under the app's files directory with
                // the fixed name tmp.mdp, so every export uses the same path. The same name is
                // passed to the version task below.
                PaintFileUtils.copyFileTo(appDir, outputDir, localFilePath, "tmp.mdp");

                // The native layer is pointed at the temp folder and opens the copy, and is then
                // tagged with the new item and comic ids, all before the version task starts.
                PaintActivity.nSetTmpFolder(outputDir);
                PaintActivity.nOpenMDP(outputDir + "tmp.mdp");
                // Both Long ids are narrowed with intValue, so values outside the int range would
                // wrap.
                PaintActivity.nSetArtworkInfo(Type.COMICITEM.toString(), resourceId.intValue(), comicId.intValue(), -1, -1);

                //create and upload version
                exportTask.execute(context, "tmp.mdp", comicId, resourceId, null, Type.COMIC, outputDir, true);
            }
        });

        Object[] params = new Object[3];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        params[0] = context;
        params[1] = baseUrl + "/drive-api/v1/comics/" + comicId + "/items/_create/";
        params[2] = ApiRequests.pageCreateBody(ownerId);
        createTask.execute(params);
    }

    /**
     * Must be set before any request, because every URL embeds it.
     */
    public void setComicId(Long comicId) {
        this.comicId = comicId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setListener(ComicItemsCallback listener) {
        this.listener = listener;
    }

    /**
     * Clearing first makes onLoadCompleted wait for both new responses instead of firing with old
     * data.
     */
    public void reload(Context context) {
        clearData();
        loadAll(context);
    }
}
