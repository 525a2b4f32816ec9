/*
 * Pages through a server list of public works and shares that list between screens. A subclass
 * supplies listPath. load, refresh and loadMore all go through fetch, which posts a page request
 * with ApiRequestTask2. On success fetch merges the page into the cached contents and notifies
 * each listener; on failure it passes the message to each onFailed. setFavorite changes one work's
 * favorite state on the server and updates that entry in place.
 */
package com.brivoro.android.jumppaint.model.datasource;

import android.content.Context;
import android.widget.Toast;

import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.indevice.Body;
import com.brivoro.android.jumppaint.model.indevice.Content;
import com.brivoro.android.jumppaint.model.indevice.PublicIllustrationListResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公開作品の一覧。一覧画面と詳細画面が同じ一覧を見るため、読み込んだ作品を持っておき、登録されたリスナーに通知する。
 */
public abstract class ContentDataSource {

    /**
     * 一覧の読み込み結果を受け取るリスナー
     */
    public interface ContentDataListener {
        /**
         * 読み込んだ全ページの作品
         */
        void onLoaded(List<Content> contents);

        void onFailed(String error);
    }

    /**
     * Keyed by tag, so registering again under the same tag replaces the old listener. Insertion
     * order sets the notification order.
     */
    private final Map<String, ContentDataListener> listeners = new LinkedHashMap<String, ContentDataListener>();
    /**
     * Null until the first page arrives; load uses this to decide between replaying the list and
     * fetching it.
     */
    private List<Content> contents;
    private int page;
    /**
     * The total page count from the last response. When the server omits it, fetch uses the
     * fetched page number instead, which stops any further loadMore.
     */
    private int numPages;
    private boolean loading;

    /**
     * 一覧取得APIのパス
     */
    protected abstract String listPath();

    public void addListener(String tag, ContentDataListener listener) {
        listeners.put(tag, listener);
    }

    public void removeListener(String tag) {
        listeners.remove(tag);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 読み込み済みならその一覧を通知し、まだなら最初のページを読み込む
     */
    public void load(Context context) {
        if (contents != null) {
            notifyLoaded();
        } else if (!loading) {
            fetch(context, 1);
        }
    }

    /**
     * 最初のページから読み込み直す
     */
    public void refresh(Context context) {
        // Unlike load, this ignores the loading flag, so a refresh can overlap a fetch that is
        // already running.
        fetch(context, 1);
    }

    /**
     * 次のページを読み込み、一覧に加える（最後のページまで読み込み済みなら何もしない）
     */
    public void loadMore(Context context) {
        // For example, after page 2 of 5 this fetches page 3; when page equals numPages it does
        // nothing.
        if (contents != null && page < numPages) {
            fetch(context, page + 1);
        }
    }

    /**
     * 作品をお気に入りに追加する、またはお気に入りから外す
     *
     * @param position 一覧での位置
     * @param favorite 追加するならtrue
     */
    public void setFavorite(final Context context, int position, boolean favorite) {
        // Requires the contents to be loaded and position to fall inside them.
        final Content content = contents.get(position);
        String path = "/pub-api/v1/favorites/" + content.getId() + (favorite ? "/_create/" : "/_delete/");
        new ApiRequestTask2<PublicIllustrationListResponse>(PublicIllustrationListResponse.class,
                new ApiRequestTask2.ApiCallback<PublicIllustrationListResponse>() {
                    @Override
                    public void onSuccess(PublicIllustrationListResponse result) {
                        // 変更後の作品の状態を受け取る。お気に入りの一覧は次に開くときに読み込み直す
                        content.setPriv(result.getBody().getContents().get(0).getPriv());
                        // Clearing the favorites source's cache makes its next load fetch from
                        // page 1 instead of replaying the old list.
                        FavoriteContentDataSource.getInstance().contents = null;
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                }).execute(context, path, ApiRequests.emptyBody());
    }

    private void fetch(Context context, final int nextPage) {
        loading = true;
        new ApiRequestTask2<PublicIllustrationListResponse>(PublicIllustrationListResponse.class,
                new ApiRequestTask2.ApiCallback<PublicIllustrationListResponse>() {
                    @Override
                    public void onSuccess(PublicIllustrationListResponse result) {
                        loading = false;
                        Body body = result.getBody();
                        List<Content> loaded = new ArrayList<Content>();
                        // Page 1 replaces the list, and later pages are appended to the cache. For
                        // example, 20 cached works plus 20 loaded gives 40.
                        if (nextPage > 1) {
                            loaded.addAll(contents);
                        }
                        loaded.addAll(body.getContents());
                        contents = loaded;
                        page = nextPage;
                        numPages = body.getNumPages() == null ? nextPage : body.getNumPages();
                        notifyLoaded();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        loading = false;
                        // A failure leaves contents, page and numPages unchanged.
                        for (ContentDataListener listener : new ArrayList<ContentDataListener>(listeners.values())) {
                            listener.onFailed(errorMessage);
                        }
                    }
                }).execute(context, listPath(), ApiRequests.contentsListBody(nextPage));
    }

    private void notifyLoaded() {
        for (ContentDataListener listener : new ArrayList<ContentDataListener>(listeners.values())) {
            listener.onLoaded(contents);
        }
    }
}
