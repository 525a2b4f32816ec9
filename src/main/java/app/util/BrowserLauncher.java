/*
 * Static helpers that hand URLs, text and files to other apps through Android intents, open this
 * app's system settings page and its store page, and decide whether a URL belongs to the same
 * domain as the API server.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.api.ApiRequests;

import java.util.ArrayList;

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
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * ツイートのページをブラウザで開く
     *
     * @param activity Activity
     * @param statusId ツイートのID
     */
    public static void openStatusUrl(Activity activity, String statusId) {
        openUrl(activity, "https://twitter.com/i/web/status/" + statusId);
    }

    /**
     * テキストを他のアプリで共有する
     *
     * @param context Context
     * @param text    共有するテキスト
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has no title and asks the user to pick the target app.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * カメラで撮影した画像の保存先を作る
     *
     * @param context Context
     * @return 保存先のUri
     */
    public static Uri createImageUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a new entry into shared external images with a time-based name. The returned Uri
        // is where the captured image is to be written, or null if the insert fails.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * エクスポートしたファイルを他のアプリで共有する
     *
     * @param activity Activity
     * @param uris     共有するファイルのUri
     */
    public static void shareFiles(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * アプリの設定画面（アプリ情報）を開く
     *
     * @param activity Activity
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: Uri carrying this app's package name makes the settings screen open the
        // details page for this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * サービス（APIの接続先と同じドメイン）のURLかどうか
     *
     * @param url URL
     * @return APIのホスト（先頭の "api." を除く）またはそのサブドメインのURLならtrue
     */
    public static boolean isServiceUrl(String url) {
        String host = Uri.parse(url).getHost();
        String apiHost = Uri.parse(ApiRequests.apiBaseUrl(JumpPaintApp.getAppContext())).getHost();
        if (host == null || apiHost == null) {
            return false;
        }
        // Only a leading api. label is stripped; the host must then equal the remaining domain or
        // end with a dot followed by it. Example: with the API host api.example.com, both
        // example.com and img.example.com match, while notexample.com fails because of the dot. A
        // URL with no host returns false.
        String domain = apiHost.startsWith("api.") ? apiHost.substring("api.".length()) : apiHost;
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * ストアのアプリのページを開く（アプリの評価）
     *
     * @param activity Activity
     */
    public static void openRateApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // If no installed app handles the market scheme, the ActivityNotFoundException branch
        // opens the store's web page in a browser instead.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        }
    }
}
