package app.util;

import android.net.Uri;

/**
 * WebView内のリンクを、アプリ内で開くか外部のアプリで開くか判定するヘルパー
 * （Huawei端末のアプリストア AppGallery のURLなど）
 */
public abstract class HuaweiDeviceChecker {

    /**
     * HuaweiのアプリストアのURLかどうか
     *
     * @param url URL
     * @return appmarket:// のURL、または AppGallery のホストのURLならtrue
     */
    public static boolean isHuaweiStoreUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("appmarket".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        return host != null && host.startsWith("appgallery.") && host.endsWith(".huawei.com");
    }

    /**
     * アプリストアのアプリで開くURLかどうか
     *
     * @param url URL
     * @return market:// のURL、またはHuaweiのアプリストアのURLならtrue
     */
    public static boolean isExternalAppUrl(String url) {
        return "market".equals(Uri.parse(url).getScheme()) || isHuaweiStoreUrl(url);
    }

    /**
     * ブラウザで開くURLかどうか
     *
     * @param url URL
     * @return サービス外のWebページ（http/https）ならtrue
     */
    public static boolean isBrowserUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return ("http".equals(scheme) || "https".equals(scheme)) && !BrowserLauncher.isServiceUrl(url);
    }
}
