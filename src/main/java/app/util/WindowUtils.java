/*
 * Window and screen helpers: one sets full-screen flags, one reads a phone flag from resources,
 * and one returns the smallest screen width in dp.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.brivoro.android.jumppaint.R;

/**
 * Windowのヘルパー
 */
abstract public class WindowUtils {
	/**
	 * フルスクリーンにする
	 * @param activity 対象のActivity
	 */
	public static void setFullscreen(Activity activity) {
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * If the is_phone boolean resource cannot be found, the device is treated as a phone.
	 */
	public static boolean isPhone(Context context) {
		try {
			return context.getResources().getBoolean(R.bool.is_phone);
		}catch (Resources.NotFoundException ignored) {
			return true;
		}
	}

	public static int getSmallestScreenWidthDp(Context context) {
		// smallestScreenWidthDp is the shorter screen side in dp, so it stays the same when the
		// device rotates.
		return context.getResources()
				.getConfiguration().smallestScreenWidthDp;
	}
}
