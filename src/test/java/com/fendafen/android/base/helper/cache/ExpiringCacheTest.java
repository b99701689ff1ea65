/*
 * Checks how ExpiringCache decides freshness: a value saved with saveTimestamp is fresh for the
 * cache's number of minutes, but only if it was saved today, and clear() removes the value. The
 * caches are built on the app's SystemPrefs, and startOfToday gives local midnight for the
 * same-day rule.
 */
package com.fendafen.android.base.helper.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.helper.prefs.SystemPrefs;

import org.junit.Test;

import java.util.Calendar;

public class ExpiringCacheTest extends FreshAppTestCase {

	@Test
	public void aValueIsFreshForItsMinutesOnTheSameDayOnly() {
		SystemPrefs prefs = Application.getInstance().getSettings();
		ExpiringCache<String> cache = ExpiringCache.get("test_key", 30, String.class, prefs);
		assertTrue(cache.needsUpdate());

		Calendar now = Calendar.getInstance();
		// Saved 10 minutes ago (or at midnight, if that was yesterday): still fresh.
		long tenMinutesAgo = Math.max(now.getTimeInMillis() - 10 * 60000L, startOfToday());
		// The value is given as JSON text, and load() parses it back to "sunny".
		cache.saveTimestamp(tenMinutesAgo, "\"sunny\"");
		assertFalse(cache.needsUpdate());
		assertEquals("sunny", cache.load());

		// 31 minutes is past the 30-minute limit.
		cache.saveTimestamp(now.getTimeInMillis() - 31 * 60000L, "\"rain\"");
		assertTrue(cache.needsUpdate());

		ExpiringCache<String> daily = ExpiringCache.get("test_key_daily", 2880, String.class, prefs);
		// One minute before midnight is far inside 2880 minutes, yet the value is stale because it
		// was saved on another day.
		daily.saveTimestamp(startOfToday() - 60000L, "\"yesterday\"");
		assertTrue(daily.needsUpdate());

		cache.clear();
		assertTrue(cache.needsUpdate());
		assertNull(cache.load());
	}

	private static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
