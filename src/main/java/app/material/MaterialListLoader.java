/*
 * Pages through a cloud material list and keeps all loaded items in one growing list. load works
 * out the next page number from how many items are held, sends the request on the thread pool, and
 * handleResponse appends the results, sets lastPage and hands the whole list to the callback. Only
 * one request runs at a time, because loadTask stays non-null until a response or failure clears
 * it. reset and cancel drop a running request; reset also clears the list, the last-page flag and
 * dpi.
 */
package app.material;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible;
import com.brivoro.drive.api.json.materials.items.list.response.ItemsListResponse;
import com.brivoro.drive.api.json.materials.tiles.list.response.TilesListResponse;
import com.brivoro.drive.api.json.materials.tones.list.response.TonesListResponse;
import com.brivoro.drive.api.json.resources.AbstractMaterial2;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import java.util.ArrayList;
import java.util.List;

/**
 * クラウドの素材（タイル・トーン・アイテム）の一覧をページ単位で読み込み、読み込んだ分を保持しておくクラス
 * <p>
 * 読み込むたびに、それまでに読み込んだすべての素材をコールバックに渡す。
 */
public class MaterialListLoader {

    /**
     * 読み込み結果を受け取るコールバック
     */
    public interface MaterialListLoaderCallback {
        /**
         * 読み込みが成功した
         *
         * @param materials これまでに読み込んだすべての素材
         */
        void onMaterialsLoaded(List<AbstractMaterial2> materials);

        /**
         * 読み込みが失敗した
         *
         * @param reason エラーメッセージ
         */
        void onFailure(String reason);
    }

    /**
     * 1ページの件数
     */
    private static final Long PAGE_SIZE = 60L;

    /**
     * These three filters are fixed at construction and pick both the response class and the
     * request body builder.
     */
    private final MaterialType materialType;
    private final Boolean isJumpOnly;
    private final JumpCategory jumpCategory;

    /**
     * Stays null until the first page arrives, and getMaterials passes null on to its caller until
     * then.
     */
    private List<AbstractMaterial2> materials;
    private boolean lastPage;
    private Long dpi;
    /**
     * Doubles as the busy flag: non-null means a request is running.
     */
    private AsyncTask loadTask;
    private MaterialListLoaderCallback callback;

    /**
     * コンストラクタ
     *
     * @param materialType 素材の種類
     * @param isJumpOnly   ジャンプ専用の素材か（nullの場合は問わない）
     * @param jumpCategory ジャンプ素材のカテゴリ（nullの場合は問わない）
     */
    protected MaterialListLoader(MaterialType materialType, Boolean isJumpOnly, JumpCategory jumpCategory) {
        this.materialType = materialType;
        this.isJumpOnly = isJumpOnly;
        this.jumpCategory = jumpCategory;
    }

    /**
     * 次のページを読み込む（読み込み中、または最後のページまで読み込んだ場合は何もしない）
     *
     * @param context Context
     */
    public void load(Context context) {
        // Repeated calls while a request runs, or after the end was reached, are ignored, so
        // callers can call load on every scroll.
        if (isLoading() || lastPage) {
            return;
        }

        // The page is 1-based and comes from the number of items already held. For example, 0
        // items gives page 1 and 120 items gives 0 + 120 / 60 + 1 = page 3.
        Long page = (materials == null ? 0L : materials.size()) / PAGE_SIZE + 1L;
        loadTask = new JsonRequestTask(responseClass(), new JsonRequestTask.JsonRequestCallback() {

            @Override
            public void onSuccess(Object response) {
                handleResponse(bodyOf(response));
            }

            @Override
            public void onFailure(String errorMessage) {
                // Clearing the task on failure lets the next load call retry the same page.
                loadTask = null;
                if (callback != null) {
                    callback.onFailure(errorMessage);
                }
            }
        });
        // The path is built from the material type's string form followed by "s/", and the body
        // carries the page, the page size, dpi and any item filters.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/materials/" + materialType + "s/",
                listBody(page));
    }

    /**
     * 読み込んだ素材を捨てて最初の状態に戻す（読み込み中の場合は中止する）
     */
    public void reset() {
        // Cancelling first keeps a response already underway from being added to the emptied list.
        cancel();
        materials = null;
        lastPage = false;
        dpi = null;
    }

    /**
     * 読み込み中の場合は中止する
     */
    public void cancel() {
        if (loadTask != null) {
            // cancel(true) also asks AsyncTask to interrupt the running thread.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 一覧に出す素材の解像度（dpi）を設定する。サイズの選択から渡され、resetで解除される。
     *
     * @param dpi 解像度（350または600）
     */
    public void setStartId(Long dpi) {
        this.dpi = dpi;
    }

    public boolean isLoading() {
        return loadTask != null;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * これまでに読み込んだ素材
     *
     * @return 素材のリスト（まだ読み込んでいない場合はnull）
     */
    public List<AbstractMaterial2> getMaterials() {
        return materials;
    }

    public void setCallback(MaterialListLoaderCallback callback) {
        this.callback = callback;
    }

    private void handleResponse(MaterialsListBodyResponsible<?> body) {
        loadTask = null;
        if (materials == null) {
            materials = new ArrayList<AbstractMaterial2>();
        }
        materials.addAll(body.getItems());
        // The end is reached on an empty page or once the held count reaches the server's total.
        // For example, with 130 in total, pages of 60, 60 and 10 bring the count to 130, and that
        // sets lastPage.
        lastPage = body.getItems().isEmpty() || materials.size() >= body.getTotalItems();

        if (callback != null) {
            // The callback gets the loader's own list, the same object getMaterials returns, so it
            // grows with later pages.
            callback.onMaterialsLoaded(materials);
        }
    }

    /**
     * TILE and TONE have their own response classes; every other type, including ITEM, uses the
     * items response.
     */
    private Class responseClass() {
        switch (materialType) {
            case TILE:
                return TilesListResponse.class;
            case TONE:
                return TonesListResponse.class;
            default:
                return ItemsListResponse.class;
        }
    }

    /**
     * Has to follow the same switch as responseClass, because the cast must match the class the
     * request was parsed into.
     */
    private MaterialsListBodyResponsible<?> bodyOf(Object response) {
        switch (materialType) {
            case TILE:
                return ((TilesListResponse) response).getBody();
            case TONE:
                return ((TonesListResponse) response).getBody();
            default:
                return ((ItemsListResponse) response).getBody();
        }
    }

    /**
     * Only the items body takes the jump-only and category filters; tiles and tones send only
     * paging and dpi.
     */
    private String listBody(Long page) {
        switch (materialType) {
            case TILE:
                return ApiRequests.tilesListBody(PAGE_SIZE, page, dpi);
            case TONE:
                return ApiRequests.tonesListBody(PAGE_SIZE, page, dpi);
            default:
                return ApiRequests.itemsListBody(PAGE_SIZE, page, dpi, isJumpOnly, jumpCategory);
        }
    }
}
