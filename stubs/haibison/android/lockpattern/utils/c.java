/*
 * Replacement for the lockpattern library's security settings (not served; obfuscated name `c` as
 * the code calls it): auto-save flag, the saved pattern (char[], null when none) and the
 * encrypter class name (null when none), kept in the library's SharedPreferences.
 */
package haibison.android.lockpattern.utils;

import android.content.Context;

public class c {

	private static final String KEY_AUTO_SAVE_PATTERN = "security.auto_save_pattern";
	private static final String KEY_PATTERN = "security.pattern";
	private static final String KEY_ENCRYPTER_CLASS = "security.encrypter_class";

	/** isAutoSavePattern */
	public static boolean a(Context context) {
		return b.prefs(context).getBoolean(KEY_AUTO_SAVE_PATTERN, false);
	}

	/** getPattern */
	public static char[] b(Context context) {
		String pattern = b.prefs(context).getString(KEY_PATTERN, null);
		return pattern == null ? null : pattern.toCharArray();
	}

	/** getEncrypterClass */
	public static char[] c(Context context) {
		String name = b.prefs(context).getString(KEY_ENCRYPTER_CLASS, null);
		return name == null ? null : name.toCharArray();
	}

	/** setAutoSavePattern */
	public static void a(Context context, boolean autoSave) {
		b.prefs(context).edit().putBoolean(KEY_AUTO_SAVE_PATTERN, autoSave).commit();
	}

	/** setPattern; null removes the saved pattern. */
	public static void a(Context context, char[] pattern) {
		if (pattern == null) {
			b.prefs(context).edit().remove(KEY_PATTERN).commit();
		} else {
			b.prefs(context).edit().putString(KEY_PATTERN, new String(pattern)).commit();
		}
	}
}
