/*
 * Gives app tests a logged-in session through login() and resets the app's singletons after each
 * test by reflection: each named class's static instance field is set to null, and ExpiringCache's
 * static cache map is emptied. The reset waits for isDebugMode first, so it runs only after this
 * test's start-up init is done.
 */
package com.fendafen.android.base;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.base.helper.cache.ExpiringCache;
import com.fendafen.android.person.account.model.LoginResp;
import com.fendafen.android.util.GsonProvider;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric makes a new Application for each test but keeps static fields: the app's singletons
 * would hold the previous test's Application and prefs. They are dropped after each test, so the
 * next Application.onCreate builds them again (once this test's start-up init has finished).
 */
public abstract class FreshAppTestCase extends AppTestCase {

	/**
	 * One user (userId 77, salt2 "salt") with one car (carId C9) in equs; tests compare their
	 * results with these values.
	 */
	static final String LOGIN = "{\"userId\":\"77\",\"userName\":\"13800000000\",\"nickName\":\"nick\",\"type\":1,"
			+ "\"workKey\":\"wk\",\"salt2\":\"salt\",\"equs\":[{\"guid\":\"G1\",\"carId\":\"C9\",\"carNo\":\"京A1\"}]}";

	/** Logs in through the app's own path, as LoginCallback does once a screen has run. */
	protected static Application login() {
		Application app = Application.getInstance();
		app.getSessionStore();
		app.onLogin(GsonProvider.getGson().fromJson(LOGIN, LoginResp.class));
		return app;
	}

	@After
	public void dropSingletons() throws Exception {
		// The static data init (2 s on a pool thread) would otherwise rebuild them for this Application.
		waitFor(() -> Application.getInstance().isDebugMode());
		// Each listed class must have a static field named instance; otherwise getDeclaredField
		// throws NoSuchFieldException and the test fails after its body has run.
		for (String name : new String[] { "base.database.LocalDataSource", "base.http.callback.ApiService",
				"base.http.client.AppHttpClient", "base.helper.InitDataLoader", "base.helper.prefs.UserPrefs",
				"base.helper.prefs.SystemPrefs", "base.helper.UserHelper", "base.ActivityStack",
				"base.crash.CrashHandler" }) {
			Field f = Class.forName("com.fendafen.android." + name).getDeclaredField("instance");
			f.setAccessible(true);
			// For a static field, Field.set ignores its object argument.
			f.set(null, null);
		}
		// The cache map is static too, so values saved in one test would otherwise be read by the
		// next.
		Field cache = ExpiringCache.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}
}
