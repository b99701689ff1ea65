/*
 * Drives the app from its launcher activity through the first-run guide and a password login to
 * the main screen, and prints the visible text of each screen it reaches. start() first registers
 * an answer on backend for every path the screens call and sets a fixed location for
 * LocationClient. It then walks the screens with three helpers: open builds and sets up an
 * activity from an Intent and prints it, next waits on the main looper until the current screen
 * starts another one, and click presses a view and runs the queued work. The answers must be in
 * place before the launch, because screens send their requests while they are being set up.
 */
package com.fendafen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The start command (README): runs the app from its launcher activity with the Application of the
 * manifest and the stand-in servers up, and prints what each screen it reaches shows. It goes
 * through the first-run guide, logs in with a password, and ends on the main screen.
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Map<String, Object> login = new HashMap<String, Object>();
		login.put("userId", "10001");
		login.put("nickName", "车主");
		// The app stores salt2 as its token's login data; ApplicationTest checks this with salt2
		// "salt".
		login.put("salt2", "local-session");
		backend.answer("/client/account/login", login);
		backend.answer("/client/account/getNewVersionInfo", new java.util.ArrayList<Object>());
		backend.answer("/client/banner/getBannerList", new java.util.ArrayList<Object>());
		backend.answer("/client/account/user/getMsgCounts", "2");
		Map<String, Object> weather = new HashMap<String, Object>();
		weather.put("weather", "晴");
		weather.put("temperature", "3℃~-6℃");
		weather.put("carIndex", "适宜");
		backend.answer("/client/cityInfo/getWeatherByCityNo", weather);
		Map<String, Object> limit = new HashMap<String, Object>();
		limit.put("city", "北京");
		limit.put("cityRule", "工作日7时至20时限行");
		limit.put("carRule", "3和8");
		backend.answer("/client/carDriving/getLimitNoAuth", limit);
		com.baidu.location.BDLocation here = new com.baidu.location.BDLocation();
		here.setLatitude(39.915);
		here.setLongitude(116.404);
		here.setCity("北京市");
		here.setAddrStr("北京市东城区");
		here.setLocType(com.baidu.location.BDLocation.TypeGpsLocation);
		// Set before any screen starts, so every location request in this run gets this fixed GPS
		// fix.
		com.baidu.location.LocationClient.setTestLocation(here);

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher screen, then the guide it starts on a first run; btn_finish on the guide
		// leads to the login screen, and ll_normallogin there shows the password form.
		Activity screen = open(launch);
		screen = next(screen);
		click(screen, R.id.btn_finish);
		screen = next(screen);
		click(screen, R.id.ll_normallogin);
		// The form is found by type among the screen's fragments, and the last match wins; if none
		// is attached, form stays null and findViewById below throws NullPointerException.
		View form = null;
		for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
			if (fragment instanceof com.fendafen.android.person.account.ui.NormalLoginFragment) {
				form = fragment.getView();
			}
		}
		((TextView) form.findViewById(R.id.et_phone)).setText("13800000000");
		((TextView) form.findViewById(R.id.et_password)).setText("123456");
		form.findViewById(R.id.btn_login).performClick();
		// Waits for the login to start the main screen and prints it; the returned activity is not
		// needed because the run ends here.
		next(screen);
	}

	private static Activity open(Intent intent) throws Exception {
		// The intent must be explicit: getComponent() is null otherwise and this line throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and makes the screen visible; idle then runs what
		// those steps posted to the paused main looper, before the screen is printed.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		print(activity);
		return activity;
	}

	/** Waits until the screen starts another one, and opens that. */
	private static Activity next(final Activity screen) throws Exception {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the intent is kept in a
		// one-element array that the lambda can write; a screen that starts nothing within
		// waitFor's 10 s fails with "timed out".
		waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return open(started[0]);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/**
	 * Prints the class name, then one line per visible non-empty TextView, then the latest toast
	 * of the run, which may have been shown by an earlier screen.
	 */
	private static void print(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		System.out.println("== " + activity.getClass().getSimpleName() + " ==" + text);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Depth-first walk: a view that is INVISIBLE or GONE skips its whole subtree, and buttons and
	 * edit texts are listed too, because they are TextView subclasses.
	 */
	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n   ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
