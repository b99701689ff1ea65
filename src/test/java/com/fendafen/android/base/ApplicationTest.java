/*
 * Checks Application start-up and session handling: start-up copies the static city database,
 * broadcasts FINISHINITDATA and loads the city groups; city queries find province data;
 * StaticDBInitializer replaces a database with an older version but keeps a current one; login and
 * logout change the stored session. Tests that touch start-up data first wait for isDebugMode,
 * which is the same condition FreshAppTestCase waits for before it drops the singletons.
 */
package com.fendafen.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.base.helper.StaticDBInitializer;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.person.base.model.City;

import org.junit.Test;

import java.io.File;

public class ApplicationTest extends FreshAppTestCase {

	@Test
	public void startCopiesTheCityDbThenAnnouncesInitDataAndLoadsTheCityList() throws Exception {
		Application app = Application.getInstance();
		waitFor(() -> app.isDebugMode());
		assertTrue(new File(StaticDBInitializer.getDbPath(app)).isFile());
		// Runs the posted work so the init broadcast has been sent before the recorded broadcasts
		// are read.
		idle();
		boolean announced = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// Any broadcast with this action counts; neither order nor number is checked.
			announced |= "com.fendafen.message.FINISHINITDATA".equals(i.getAction());
		}
		assertTrue(announced);
		// The city groups fill later, so this waits for a key to appear instead of asserting at
		// once.
		waitFor(() -> app.getAppHelper().getCityGroups().containsKey("S"));
		assertTrue(app.getDataSource() != null);
	}

	@Test
	public void cityDbQueriesFindCitiesWithTheirProvinceShortName() throws Exception {
		Application app = Application.getInstance();
		waitFor(() -> app.isDebugMode());
		LocalDataSource db = app.getDbHelper();
		City city = db.findCity("深圳市");
		assertEquals("广东", city.getProvince());
		assertEquals("粤", city.getShortName());
		// An unknown city gives null, not an exception.
		assertNull(db.findCity("不存在市"));
		assertFalse(db.queryCityShorts().isEmpty());
		assertFalse(db.queryNotificationSettings().isEmpty());
	}

	@Test
	public void anOlderStaticDbIsReplacedAndACurrentOneKept() throws Exception {
		Application app = Application.getInstance();
		waitFor(() -> app.isDebugMode());
		String path = StaticDBInitializer.getDbPath(app);
		// The marker table shows whether the file was kept or replaced, because a fresh copy would
		// not have it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("create table marker (x)");
		db.close();
		final boolean[] done = new boolean[1];
		Callback<Void> callback = new Callback<Void>() {
			public void onSuccess(Void v, String msg) { done[0] = true; }
			public void onFailure(int code, String msg) { }
		};
		// The file still carries its current version, so init keeps it and marker survives.
		StaticDBInitializer.init(app, callback);
		waitFor(() -> done[0]);
		assertTrue(hasTable(path, "marker"));

		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		// With version 0 the next init replaces the file, so marker is gone and the city data can
		// be read again.
		db.setVersion(0);
		db.close();
		done[0] = false;
		StaticDBInitializer.init(app, callback);
		waitFor(() -> done[0]);
		assertFalse(hasTable(path, "marker"));
		assertEquals("北京", app.getDbHelper().findCity("北京市").getCity());
	}

	/**
	 * Looks the table name up in sqlite_master, and opens and closes its own read-only connection
	 * so no connection stays open between checks.
	 */
	private static boolean hasTable(String path, String table) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select name from sqlite_master where name = ?", new String[] { table });
		boolean found = c.moveToNext();
		c.close();
		db.close();
		return found;
	}

	@Test
	public void loginStoresTheSessionAndLogoutDropsTokenAndCarButKeepsTheUser() {
		// login() parses FreshAppTestCase.LOGIN, whose salt2 "salt" and first car "C9" are checked
		// below; the user prefs file is named after userId 77.
		Application app = login();
		assertTrue(app.checkLoggedIn());
		assertTrue(app.hasBoundCar());
		assertEquals("salt", app.getToken().getLoginData());
		assertEquals("C9", app.getCarInfo().getCarId());
		assertTrue(app.getSharedPreferences("fendafen_sp_file_user_77", 0).contains("token-info"));
		assertTrue(UserHelper.getInstance().requireLogin());
		// Logging in starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		// Logout keeps the nickname but clears workKey, the token and the bound car, and it starts
		// LoginActivity from the Application, which needs FLAG_ACTIVITY_NEW_TASK because it is not
		// an activity context.
		app.onLogout();
		assertFalse(app.checkLoggedIn());
		assertNull(app.getToken());
		assertFalse(app.hasBoundCar());
		assertEquals("nick", app.getUserInfo().getNickName());
		assertNull(app.getUserInfo().getWorkKey());
		assertFalse(UserHelper.getInstance().requireLogin());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("com.fendafen.android.person.account.ui.LoginActivity", next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
