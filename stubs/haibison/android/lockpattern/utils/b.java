/*
 * Replacement for the lockpattern library's display settings (not served; obfuscated name `b` as
 * the code calls it): stealth mode, minimum wired dots, maximum retries and captcha wired dots,
 * kept in the library's SharedPreferences. The validators turn an out-of-range value into the
 * default: wired dots must be 1..9 (default 4), retries at least 1 (default 5).
 */
package haibison.android.lockpattern.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class b {

	static final String PREFS = "haibison.android.lockpattern.settings";
	private static final String KEY_STEALTH_MODE = "display.stealth_mode";
	private static final String KEY_MIN_WIRED_DOTS = "display.min_wired_dots";
	private static final String KEY_MAX_RETRIES = "display.max_retries";
	private static final String KEY_CAPTCHA_WIRED_DOTS = "display.captcha_wired_dots";

	static final int DEFAULT_MIN_WIRED_DOTS = 4;
	static final int DEFAULT_MAX_RETRIES = 5;
	static final int DEFAULT_CAPTCHA_WIRED_DOTS = 4;

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** isStealthMode */
	public static boolean a(Context context) {
		return prefs(context).getBoolean(KEY_STEALTH_MODE, false);
	}

	/** getMinWiredDots */
	public static int b(Context context) {
		return prefs(context).getInt(KEY_MIN_WIRED_DOTS, DEFAULT_MIN_WIRED_DOTS);
	}

	/** getMaxRetries */
	public static int c(Context context) {
		return prefs(context).getInt(KEY_MAX_RETRIES, DEFAULT_MAX_RETRIES);
	}

	/** getCaptchaWiredDots */
	public static int d(Context context) {
		return prefs(context).getInt(KEY_CAPTCHA_WIRED_DOTS, DEFAULT_CAPTCHA_WIRED_DOTS);
	}

	/** validateMinWiredDots */
	public static int a(Context context, int value) {
		return value >= 1 && value <= 9 ? value : DEFAULT_MIN_WIRED_DOTS;
	}

	/** setMinWiredDots */
	public static void b(Context context, int value) {
		prefs(context).edit().putInt(KEY_MIN_WIRED_DOTS, a(context, value)).commit();
	}

	/** validateMaxRetries */
	public static int c(Context context, int value) {
		return value >= 1 ? value : DEFAULT_MAX_RETRIES;
	}

	/** validateCaptchaWiredDots */
	public static int d(Context context, int value) {
		return value >= 1 && value <= 9 ? value : DEFAULT_CAPTCHA_WIRED_DOTS;
	}
}
