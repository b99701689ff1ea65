/*
 * Shared test helpers: login feeds the app a server-style reply with a fixed work key and salt,
 * and resetSingletons clears static singletons and the cache between tests. Tests that decrypt
 * sent payloads use WORK_KEY to match the key the app received at login.
 */
package com.fendafen.android.home.base;

import com.fendafen.android.base.Application;
import com.fendafen.android.person.account.model.LoginResp;

import java.lang.reflect.Field;
import java.util.HashMap;

/** Logs in through the app's own path with a login reply as the server sends it. */
public final class TestLogin {

	public static final String WORK_KEY = "AAECAwQFBgcICQoLDA0ODw=="; // 16 bytes 00..0f

	public static void login(String guid, int numberOfEqu) {
		// A null guid gives no cars; numberOfEqu is passed on separately, so a reply can claim two
		// cars while listing one.
		String equs = guid == null ? "[]" : "[{\"guid\":\"" + guid + "\",\"carId\":\"C1\",\"carNo\":\"粤B12345\"}]";
		Application app = Application.getInstance();
		app.getSessionStore(); // as the screens before login do
		// Parsed with the app's own Gson, so the fields map exactly as in a real reply.
		app.onLogin(app.getGson().fromJson("{\"userId\":\"7\",\"userName\":\"13800000000\",\"nickName\":\"nick\","
				+ "\"workKey\":\"" + WORK_KEY + "\",\"salt2\":\"SALT2\",\"numberOfEqu\":" + numberOfEqu
				+ ",\"equs\":" + equs + "}", LoginResp.class));
	}

	/**
	 * Robolectric makes a new Application (and new preferences) for every test, while the app's
	 * singletons are static and would keep the previous test's Application and preferences: drop
	 * them so that the next Application starts as a fresh install does (call from @BeforeClass
	 * and @After; belongs in AppTestCase).
	 */
	public static void resetSingletons() throws Exception {
		// Each listed class must have a static field named instance; a missing class or field
		// throws and stops the reset partway.
		String[] classes = {"base.helper.prefs.SystemPrefs", "base.helper.prefs.UserPrefs", "base.http.callback.ApiService",
				"base.helper.UserHelper", "base.database.LocalDataSource", "base.helper.InitDataLoader",
				"home.base.message.MessageManager", "controller.helper.CollisionSettingHelper"};
		for (String c : classes) {
			Field f = Class.forName("com.fendafen.android." + c).getDeclaredField("instance");
			f.setAccessible(true);
			// A null receiver works because the field is static.
			f.set(null, null);
		}
		Field cache = Class.forName("com.fendafen.android.base.helper.cache.ExpiringCache").getDeclaredField("cache");
		cache.setAccessible(true);
		// Given an empty map rather than null, so code that reads the cache finds it empty.
		cache.set(null, new HashMap<>());
	}
}
