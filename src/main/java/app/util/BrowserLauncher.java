package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * ブラウザでURLを開くヘルパー
 */
public abstract class BrowserLauncher {

    /**
     * URLをブラウザで開く
     *
     * @param context Context
     * @param url     URL
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
