/*
 * Ad request settings: test mode follows the debuggable flag of the installed app, and the test
 * device id is derived from the device's ANDROID_ID.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.brivoro.android.jumppaint.JumpPaintApp;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import util.HashUtils;

/**
 * 広告の要求に使う設定。デバッグ用のビルドではこの端末をテスト端末としてテスト広告を要求する。
 */
public abstract class AdUtils {

    /**
     * デバッグ用のビルド（debuggable）かどうか
     *
     * @return テスト広告を要求するならtrue
     */
    public static boolean isTestMode() {
        return (JumpPaintApp.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 広告のテスト端末ID（ANDROID_IDのMD5を大文字の16進数で）
     *
     * @param context Context
     * @return テスト端末ID
     */
    public static String getTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a missing ANDROID_ID into the text null before hashing, and
        // Locale.US keeps the uppercasing independent of the device language.
        return HashUtils.computeMd5(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8))
                .toUpperCase(Locale.US);
    }
}
