/*
 * Replacement for the lockpattern library's resource helper (not served; obfuscated name `j` as
 * the code calls it): the resource id a theme attribute points to, 0 when the current theme
 * lacks it.
 */
package haibison.android.lockpattern.utils;

import android.content.Context;
import android.util.TypedValue;

public class j {

	/** resolveAttribute */
	public static int a(Context context, int attr) {
		TypedValue value = new TypedValue();
		if (!context.getTheme().resolveAttribute(attr, value, true)) {
			return 0;
		}
		return value.resourceId;
	}
}
