/*
 * Replacement for the lockpattern library's UI helper (not served): a() gives a floating
 * (dialog) window a fixed width on large and xlarge screens; other windows are left as they are.
 */
package haibison.android.lockpattern.utils;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

public class UI {

	/** adjustDialogSizeForLargeScreens */
	public static void a(Window window) {
		if (!window.isFloating()) {
			return;
		}
		int size = window.getContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size != Configuration.SCREENLAYOUT_SIZE_LARGE && size != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return;
		}
		DisplayMetrics dm = window.getContext().getResources().getDisplayMetrics();
		float ratio = size == Configuration.SCREENLAYOUT_SIZE_XLARGE ? 0.6f : 0.8f;
		int width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * ratio);
		window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
