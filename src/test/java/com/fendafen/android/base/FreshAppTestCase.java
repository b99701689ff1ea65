package com.fendafen.android.base;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.base.helper.cache.ExpiringCache;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric makes a new Application for each test but keeps static fields: the app's singletons
 * would hold the previous test's Application and prefs. They are dropped after each test, so the
 * next Application.onCreate builds them again.
 */
public abstract class FreshAppTestCase extends AppTestCase {

	@After
	public void dropSingletons() throws Exception {
		for (String name : new String[] { "base.database.LocalDataSource", "base.http.callback.ApiService",
				"base.http.client.AppHttpClient", "base.helper.InitDataLoader", "base.helper.prefs.UserPrefs",
				"base.helper.prefs.SystemPrefs", "base.helper.UserHelper", "base.ActivityStack",
				"base.crash.CrashHandler" }) {
			Field f = Class.forName("com.fendafen.android." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Field cache = ExpiringCache.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}
}
