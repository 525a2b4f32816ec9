/*
 * Shared driver for version operations: refresh, applyVersion, deleteVersion and uploadVersion
 * each start one AsyncTask-based request and report back through a single callback. If the
 * callback is null, results are dropped, except that refresh still stores the list for
 * getVersions. Subclasses supply the endpoint and the response classes, and apply and delete
 * append the version number and an action path to versionsUrl. Each kind of task is kept in its
 * own field so that isLoading can check all three, and starting a new one replaces the previous
 * reference.
 */
package app.version;

import android.content.Context;
import android.os.AsyncTask;

import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.android.jumppaint.api.VersionCreateTask;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.Version;

import java.util.List;

/**
 * 作品(イラスト、マンガのページ)のバージョン一覧を読み込み、バージョンの適用・削除と、端末のファイルからの
 * 新しいバージョンの作成を行う。作品の種類ごとのAPIは IllustrationVersionSource / ComicVersionSource が決める。
 */
public abstract class VersionRepository {

    /**
     * 処理結果のコールバック
     */
    public interface VersionRepositoryCallback {
        /**
         * バージョン一覧を読み込んだときに呼ばれる
         *
         * @param versions バージョン一覧
         */
        void onVersionsLoaded(List<Version> versions);

        /**
         * バージョンを適用・削除したときに呼ばれる
         */
        void onVersionChanged();

        /**
         * 新しいバージョンを作成し、一覧を読み込み直すときに呼ばれる
         */
        void onReloadRequested();

        /**
         * 処理が失敗したときに呼ばれる
         *
         * @param message エラーメッセージ
         */
        void onFailure(String message);
    }

    protected Long artworkId;
    protected Long comicId;
    protected Long pageId;

    /**
     * Only one callback is held, so a later setCallback replaces the one set by an earlier screen.
     */
    private VersionRepositoryCallback callback;
    /**
     * Stays null until the first successful refresh, and again after reset. getVersions returns it
     * as-is.
     */
    private List<Version> versions;
    private JsonRequestTask listTask;
    private JsonRequestTask changeTask;
    private VersionCreateTask createTask;

    /**
     * この作品のバージョンAPIのURL(末尾は /versions/)
     */
    protected abstract String versionsUrl(Context context);

    /**
     * バージョン一覧・適用・削除APIのレスポンスのクラス
     */
    protected abstract Class listResponseClass();

    protected abstract Class applyResponseClass();

    protected abstract Class deleteResponseClass();

    /**
     * バージョン一覧APIのレスポンスからバージョンを取り出す
     */
    protected abstract List<Version> versionsOf(Object response);

    /**
     * 一時フォルダの tmp.mdp を、この作品の新しいバージョンとして作成・アップロードする
     */
    protected abstract void createVersion(VersionCreateTask task, Context context, String tmpFolder,
            Long baseVersionNumber);

    public boolean isLoading() {
        // True while any of the three most recent tasks is in the RUNNING state. A task that was
        // never started counts as idle.
        return isRunning(listTask) || isRunning(changeTask) || isRunning(createTask);
    }

    private static boolean isRunning(AsyncTask task) {
        return task != null && task.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    /**
     * バージョン一覧を読み込む
     */
    public void refresh(Context context) {
        listTask = new JsonRequestTask(listResponseClass(), new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                // The list is stored before the callback runs, so calling getVersions inside
                // onVersionsLoaded already returns it.
                versions = versionsOf(result);
                if (callback != null) {
                    callback.onVersionsLoaded(versions);
                }
            }

            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
        listTask.execute(context, versionsUrl(context), ApiRequests.emptyBody());
    }

    public void reset() {
        versions = null;
    }

    public List<Version> getVersions() {
        return versions;
    }

    /**
     * バージョンを作品に適用する
     */
    public void applyVersion(Context context, Long versionNumber) {
        // Example: with versionsUrl ending in /versions/ and version 3, the request goes to
        // .../versions/3/_apply/.
        changeVersion(context, applyResponseClass(), versionsUrl(context) + versionNumber + "/_apply/");
    }

    /**
     * バージョンを削除する
     */
    public void deleteVersion(Context context, Long versionNumber) {
        changeVersion(context, deleteResponseClass(), versionsUrl(context) + versionNumber + "/_delete/");
    }

    private void changeVersion(Context context, Class responseClass, String url) {
        // Apply and delete share changeTask, so isLoading tracks only the latest of them.
        changeTask = new JsonRequestTask(responseClass, new JsonRequestTask.JsonRequestCallback() {
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onVersionChanged();
                }
            }

            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
        changeTask.execute(context, url, ApiRequests.emptyBody());
    }

    /**
     * 端末に保存したファイルを、この作品の新しいバージョンにする
     *
     * @param filePath          アプリのフォルダのファイル名
     * @param baseVersionNumber 元にするバージョンの番号
     */
    public void uploadVersion(Context context, String filePath, Long baseVersionNumber) {
        createTask = new VersionCreateTask(new VersionCreateTask.VersionCreateCallback() {
            @Override
            public void onSuccess(Long versionNumber) {
                if (callback != null) {
                    // Success only asks the screen to reload; the new version number is not passed
                    // on.
                    callback.onReloadRequested();
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });

        // The source file is copied to tmp/tmp.mdp under the app files folder. The native side is
        // then pointed at that folder and opens the copy, and only after that is the subclass
        // asked to upload, with tmpFolder passed along.
        String appDir = context.getFilesDir().toString() + "/";
        String tmpFolder = appDir + "tmp/";
        PaintFileUtils.copyFileTo(appDir, tmpFolder, filePath, "tmp.mdp");
        PaintActivity.nSetTmpFolder(tmpFolder);
        PaintActivity.nOpenMDP(tmpFolder + "tmp.mdp");
        createVersion(createTask, context, tmpFolder, baseVersionNumber);
    }

    public void setCallback(VersionRepositoryCallback callback) {
        this.callback = callback;
    }

    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    public void setComicId(Long comicId) {
        this.comicId = comicId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }
}
