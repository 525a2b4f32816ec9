/*
 * Decides whether the device counts as a compact screen for layout purposes, using the default
 * display's pixel size and density from the window manager.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * デバイスの種類を識別する
 *
 */
abstract public class DeviceUtils {

	/**
	 * 画面の解像度から本機能でのコンパクト端末(コンパクト化対応必須)かを判断する
	 *
	 * @param context context 
	 */
	public static boolean isCompactDevice(Context context) {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;

		float widthDpi = metrics.densityDpi;
		float heightDpi = metrics.densityDpi;
		// The int pixel count is divided by a float density, so this is floating-point division:
		// 1080 px at 440 dpi gives about 2.45 inches rather than a truncated 2.
		double widthInches = widthPixels / widthDpi;
		double heightInches = heightPixels / heightDpi;

		//  対角のインチ サイズ.
		double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

		// Either orientation fits inside 720x1560, so 720x1520 and 1520x720 both pass.
		boolean isPixel2k = ((widthPixels <= 720 && heightPixels <= 1560) || (widthPixels <= 1560 && heightPixels <= 720));

		// Compact if the pixel bound holds or the diagonal is at most 5.6 inches. Example:
		// 1080x2340 at 440 dpi gives 2.45 and 5.32 inches, so the diagonal is about 5.86 and the
		// result is false.
		return isPixel2k || (diagonalInches <= 5.6);
	}

}
