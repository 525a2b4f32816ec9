/*
 * Wraps the comic endpoints of the server API: creating a comic, creating its pages one request at
 * a time, updating it and loading its detail. Each kind of request keeps its JsonRequestTask in
 * its own field so isBusy can check them, and each reports through the one ComicListener. Page
 * creation is a chain: the caller sets page bodies with setItems and a start index with
 * setItemIndex, then calls createNextItem, and each successful page response advances the index
 * and starts the next request. updateComicInfo builds its body from comicInfo and detailBody, so
 * loadDetail or setComicInfo must come first.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.drive.api.json.comics.create.request.ComicsCreateRequestBody;
import com.brivoro.drive.api.json.comics.create.response.ComicsCreateResponse;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponse;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.json.comics.items.create.request.ComicItemsCreateRequestBody;
import com.brivoro.drive.api.json.comics.items.create.response.ComicItemsCreateResponse;
import com.brivoro.drive.api.json.comics.update.request.ComicsUpdateRequestBody;

import java.util.List;

/**
 * マンガの作成・更新・取得を行うクラス
 */
public class ComicRepository {

    /**
     * onFailure serves create, page creation and detail loading; both update methods use
     * onUpdateFailed instead.
     */
    public interface ComicListener {

        void onCreated(Long id, Long ownerId);

        void onFailure(String errorMessage);

        void onLoadCompleted();

        void onItemsCreated();

        void onUpdated();

        void onUpdateFailed(String errorMessage);
    }

    /**
     * A new call of the same kind replaces its field, so isBusy sees only the latest task of each
     * kind.
     */
    private JsonRequestTask detailTask;
    private JsonRequestTask updateTask;
    private JsonRequestTask createTask;
    private JsonRequestTask itemTask;
    /**
     * Filled by loadDetail or setComicInfo and read by updateComicInfo.
     */
    private ComicInfo2 comicInfo;
    /**
     * Raw detail from the last loadDetail, combined with comicInfo to build the update body.
     */
    private ComicsDetailResponseBody detailBody;
    private ComicListener listener;
    /**
     * Page request bodies in send order; each element is cast to ComicItemsCreateRequestBody.
     */
    private List items;
    /**
     * Index of the next page to send; only a successful page response advances it.
     */
    private int itemIndex = 0;

    
    /**
     * マンガの作成
     * 
     * @param context
     * @param body
     */
    public void createComic(final Context context, final ComicsCreateRequestBody body) {
        // The new comic's id and owner id go to onCreated; createNextItem needs both to create
        // pages.
        createTask = new JsonRequestTask(ComicsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {

            public void handleResponse(ComicsCreateResponse response) {
                if (listener != null) {
                    listener.onCreated(response.getBody().getId(),
                            response.getBody().getOwnerId());
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ComicsCreateResponse) response);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorMessage);
                }
            }
        });
        createTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/_create/",
                ApiRequests.comicsCreateBody(body));
    }


    /**
     * マンガページの作成
     * 
     * @param context
     * @param comicId
     * @param ownerId
     * @param body
     */
    public void createItem(final Context context, final Long comicId, final Long ownerId,
            final ComicItemsCreateRequestBody body) {

        itemTask = new JsonRequestTask(ComicItemsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {

            public void handleResponse(ComicItemsCreateResponse response) {
                // An ordering above 21 ends the chain as complete, even if items remain.
                if (response.getBody().getOrdering() > 21L) {
                    if (listener == null) {
                        return;
                    }
                    listener.onItemsCreated();
                    return;
                }
                // With three items, indexes 0, 1 and 2 are sent, and the call at index 3 reports
                // completion.
                itemIndex++;
                createNextItem(context, comicId, ownerId);
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ComicItemsCreateResponse) response);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorMessage);
                }
            }
        });
        itemTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + comicId + "/items/_create/",
                ApiRequests.comicItemsCreateBodyWithOwner(ownerId, body));

    }


    /**
     * Sends at most one page request per call, or reports completion when nothing is left to send.
     */
    public void createNextItem(Context context, Long comicId, Long ownerId) {
        if (items == null || items.size() == 0) {
            // １ページもない場合は、そのまま完了を通知する
            if (listener != null) {
                listener.onItemsCreated();
            }
            return;
        }

        // Indexes 0 through 16 can be sent, so a run from index 0 sends at most 17 pages.
        if (itemIndex > 16) {
            // ここで見切ってしまう。
            if (listener != null) {
                listener.onItemsCreated();
            }
            return;
        }

        if (itemIndex < items.size()) {
            createItem(context, comicId, ownerId, (ComicItemsCreateRequestBody) items.get(itemIndex));
        } else {
            if (listener != null) {
                listener.onItemsCreated();
            }
        }
    }


    /**
     * マンガの更新
     * 
     * @param context
     * @param comicId
     */
    public void updateComicInfo(final Context context, Long comicId) {

        // handleResponse reads nothing from the body; only success or failure matters.
        updateTask = new JsonRequestTask(ComicsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {

            public void handleResponse(ComicsCreateResponse response) {
                if (listener != null) {
                    listener.onUpdated();
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ComicsCreateResponse) response);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onUpdateFailed(errorMessage);
                }
            }
        });
        // Uses comicInfo and detailBody as they stand at this call.
        updateTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + comicId + "/_update/",
                ApiRequests.comicsUpdateBodyFromModel(comicInfo, detailBody));
    }


    /**
     * マンガの更新
     * 
     * @param context
     * @param comicId
     */
    public void updateComic(final Context context, Long comicId, ComicsUpdateRequestBody body) {

        // Same endpoint and callbacks as updateComicInfo, but the caller supplies the body.
        updateTask = new JsonRequestTask(ComicsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {

            public void handleResponse(ComicsCreateResponse response) {
                if (listener != null) {
                    listener.onUpdated();
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ComicsCreateResponse) response);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onUpdateFailed(errorMessage);
                }
            }
        });
        updateTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + comicId + "/_update/",
                ApiRequests.comicsUpdateBody(body));
    }

    
    /**
     * マンガ情報の取得
     * 
     * @param context
     * @param comicId
     */
    public void loadDetail(final Context context, Long comicId) {

        detailTask = new JsonRequestTask(ComicsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {

            public void handleResponse(ComicsDetailResponse response) {
                // Replaces any comicInfo set earlier with a fresh copy built from this response.
                detailBody = response.getBody();
                comicInfo = new ComicInfo2();
                comicInfo.setTitle(detailBody.getTitle());
                comicInfo.setDescription(detailBody.getDescription());
                comicInfo.setDefaultWidth(detailBody.getDefaultWidth());
                comicInfo.setDefaultHeight(detailBody.getDefaultHeight());
                comicInfo.setDefaultDPI(detailBody.getDefaultDPI());
                // toString is called directly on each enum getter, so the response must carry all
                // five values.
                comicInfo.setDefaultColorMode(detailBody.getDefaultColorMode().toString());
                comicInfo.setPageProgressionDirection(detailBody.getPageProgressionDirection()
                        .toString());
                comicInfo.setRenditionOrientation(detailBody.getRenditionOrientation().toString());
                comicInfo.setRenditionSpread(detailBody.getRenditionSpread().toString());
                comicInfo.setDefaultRenditionFirstPageSpread(detailBody
                        .getDefaultRenditionFirstPageSpread().toString());

                if (listener != null) {
                    // Fires only after detailBody and comicInfo are both set, so getDetailBody is
                    // ready inside the callback.
                    listener.onLoadCompleted();
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ComicsDetailResponse) response);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorMessage);
                }
            }
        });
        detailTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + comicId + "/",
                ApiRequests.emptyBody());
    }


    /**
     * 処理中か否かを返す
     * 
     * @return
     */
    public boolean isBusy() {
        // Only RUNNING counts as busy; a pending or finished task counts as idle.
        return (detailTask != null && detailTask.getStatus().equals(AsyncTask.Status.RUNNING))
                || (updateTask != null && updateTask.getStatus().equals(AsyncTask.Status.RUNNING))
                || (createTask != null && createTask.getStatus().equals(AsyncTask.Status.RUNNING))
                || (itemTask != null && itemTask.getStatus().equals(AsyncTask.Status.RUNNING));
    }


    // getters and setters

    public void setListener(ComicListener listener) {
        this.listener = listener;
    }

    public ComicsDetailResponseBody getDetailBody() {
        return detailBody;
    }

    public void setComicInfo(ComicInfo2 info) {
        this.comicInfo = info;
    }

    /**
     * A null or empty list makes createNextItem report completion without sending anything.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Sets where the chain starts, for example 0 for a fresh run.
     */
    public void setItemIndex(int index) {
        this.itemIndex = index;
    }
}
