/*
 * Checks and requests the WRITE_EXTERNAL_STORAGE permission and judges whether it is blocked. The
 * rationale check returns false both before the first request and after a permanent denial, so a
 * stored asked flag separates the two cases.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * ストレージパーミッション関連のヘルパー
 */
public abstract class StoragePermission {
    /**
     * パーミッションを持っているかどうか調べる
     *
     * @param activity Activity
     * @return 持っていればtrue
     */
    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * ストレージパーミッションがブロックされているかどうか調べる
     */
    public static boolean isStoragePermissionBlocked(Activity activity) {
        // The first call only records that the permission was asked and reports not blocked. Later
        // calls report blocked when no rationale would be shown. The flag is set here, not when
        // the request is made.
        if (Prefs.isWriteStorageAsked(activity.getApplicationContext())) {
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Prefs.setWriteStorageAsked(activity.getApplicationContext(), true);
            return false;
        }
    }

    /**
     * パーミッションを要求する
     *
     * @param activity  Activity
     * @param requestId リクエストの識別IDとして使われるint
     */
    public static void requestStoragePermission(Activity activity, int requestId) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Android delivers the result to the activity's permission callback tagged with requestId.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }
}
