/*
 * Shows long toasts through one stored application context. init must run before either showToast
 * overload, because both read that field.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toastの表示ヘルパー
 *
 */
public abstract class ToastUtils {

    /**
     * アプリケーションのコンテキスト
     */
    private static Context appContext;

    /**
     * 初期化
     */
    public static synchronized void init(Context appContext) {
        // The application context is stored, not the passed-in one, so the static field does not
        // hold an Activity.
        ToastUtils.appContext = appContext.getApplicationContext();
    }

    /**
     * Toastを表示する
     *
     * @param resourceId 文字列のリソースID
     */
    public static void showToast(int resourceId) {
        Toast.makeText(appContext, resourceId, Toast.LENGTH_LONG).show();
    }

    /**
     * Toastを表示する
     *
     * @param message 表示する文字列
     */
    public static void showToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
    }

}
