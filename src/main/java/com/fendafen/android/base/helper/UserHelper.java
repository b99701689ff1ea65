/*
 * Groups user-related helpers on one lazily created instance: PM2.5 classification, login gating,
 * car info, logout with token upload, and version-stamped flags kept in the session store's
 * UserSharePreference. Each outdated-check compares a stored number with the app version code or a
 * caller-supplied version. The matching update or set method writes the current value back, so a
 * prompt shows once per version. Update methods create missing preference objects and save the
 * whole object back through the session store.
 */
package com.fendafen.android.base.helper;

import android.content.Intent;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.helper.prefs.UserPrefs;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.TokenInfo;
import com.fendafen.android.base.model.UserSharePreference;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.weather.model.WeatherDetail.PM25;

import java.util.HashMap;
import java.util.Map;

public class UserHelper {
	private static UserHelper instance;
	private Application app;

	private UserHelper() {
		super();
		app = Application.getInstance();
	}

	public synchronized static UserHelper getInstance() {
		if (instance == null) {
			instance = new UserHelper();
		}
		return instance;
	}

	/**
	 * Bands are 0–50 level 1, 51–100 level 2, 101–150 level 3, 151–200 level 4, 201–300 level 5,
	 * and 301 up level 6; e.g. 120 gives level 3, "轻度污染" and drawable "ic_weather_pm25_3".
	 * Negative input keeps level -1, "N/A" and no image id.
	 */
	public PM25 getPm25Detail(int pm25) {
		PM25 detail = new PM25();
		int level = -1;
		String airQuality = "N/A";
		if (pm25 >= 0 && pm25 <= 50) {
			level = 1;
			airQuality = "优";
		} else if (pm25 >= 51 && pm25 <= 100) {
			level = 2;
			airQuality = "良";
		} else if (pm25 >= 101 && pm25 <= 150) {
			level = 3;
			airQuality = "轻度污染";
		} else if (pm25 >= 151 && pm25 <= 200) {
			level = 4;
			airQuality = "中度污染";
		} else if (pm25 >= 201 && pm25 <= 300) {
			level = 5;
			airQuality = "重度污染";
		} else if (pm25 >= 301) {
			level = 6;
			airQuality = "严重污染";
		}
		detail.setPm25(pm25);
		detail.setLevel(level);
		detail.setAirQuality(airQuality);
		detail.setLevel(level);
		if (level > -1) {
			// The drawable is found by name at runtime, so one named ic_weather_pm25_1 through _6
			// must exist for each level; getIdentifier returns 0 when none matches.
			detail.setImgResId(app.getResources().getIdentifier("ic_weather_pm25_" + level, "drawable", app.getPackageName()));
		}

		return detail;
	}

	public boolean requireLogin() {
		return checkLogin(true);
	}

	/**
	 * Returns the login state and, when turnToLogin is set, also opens LoginActivity while logged
	 * out. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
	 * context rather than an Activity.
	 */
	public boolean checkLogin(boolean turnToLogin) {
		boolean isLoggedin = app.checkLoggedIn();
		if (turnToLogin && !isLoggedin) {
			Intent intent = new Intent(app.getApplicationContext(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.getApplicationContext().startActivity(intent);
		}
		return isLoggedin;
	}

	public void saveCarInfo(String plateNumber, String guid) {
		final CarInfo carInfo = new CarInfo();
		carInfo.setCarId(plateNumber);
		carInfo.setGuid(guid);
		app.setCarInfo(carInfo);
	}

	/**
	 * Token and device id are read before app.onLogout runs. The server logout is sent only when
	 * disconnectApns is set, the network is connected and a token was present, and the local
	 * logout happens in every case.
	 */
	public void uploadToken(boolean disconnectApns) {
		TokenInfo token = app.getToken();
		String deviceId = app.getPhoneDeviceId();
		app.onLogout();
		if(disconnectApns){
			if (app.isNetworkConnected() && token != null) {
				ApiService.getInstance().logout(token, deviceId);
			}
		}
	}

	public String identity(String input) {
		return input;
	}

	/**
	 * A user with a bound car is never outdated. Otherwise missing preferences or a stored value
	 * below the version code count as outdated, e.g. stored 12 with app version 13 gives true
	 * until updateBindGuid stores 13.
	 */
	public boolean isBindGuidOutdated() {
		boolean outdated;
		if (app.hasBoundCar()) {
			outdated = false;
		} else {
			UserSharePreference usp = app.getSessionStore().getUserSharePreference();
			if ((usp == null || usp.getTemp() == null ||
				( usp.getTemp().getBindGuid() < AppUtils.getVersionCode(app.getApplicationContext())))) {
				outdated = true;
			} else {
				outdated = false;
			}
		}
		return outdated;
	}

	/**
	 * Stamps the current version code into the Temp section, so isBindGuidOutdated returns false
	 * until the version code rises.
	 */
	public void updateBindGuid() {
		UserPrefs prefs = app.getSessionStore();
		UserSharePreference usp = prefs.getUserSharePreference();
		if (usp == null) {
			usp = new UserSharePreference();
		}
		UserSharePreference.Temp temp = usp.getTemp();
		if (temp == null) {
			temp = new UserSharePreference.Temp();
		}
		temp.setBindGuid(AppUtils.getVersionCode(app.getApplicationContext()));
		usp.setTemp(temp);
		prefs.setUserSharePreference(usp);
	}

	/**
	 * Same rule as isBindGuidOutdated, reading the personBind value that updatePersonBind stamps.
	 */
	public boolean isPersonBindOutdated() {
		boolean outdated;
		if (app.hasBoundCar()) {
			outdated = false;
		} else {
			UserSharePreference usp = app.getSessionStore().getUserSharePreference();
			if ((usp == null || usp.getTemp() == null ||
				( usp.getTemp().getPersonBind() < AppUtils.getVersionCode(app.getApplicationContext())))) {
				outdated = true;
			} else {
				outdated = false;
			}
		}
		return outdated;
	}

	public void updatePersonBind() {
		UserPrefs prefs = app.getSessionStore();
		UserSharePreference usp = prefs.getUserSharePreference();
		if (usp == null) {
			usp = new UserSharePreference();
		}
		UserSharePreference.Temp temp = usp.getTemp();
		if (temp == null) {
			temp = new UserSharePreference.Temp();
		}
		temp.setPersonBind(AppUtils.getVersionCode(app.getApplicationContext()));
		usp.setTemp(temp);
		prefs.setUserSharePreference(usp);
	}

	/**
	 * Unlike the bind checks, this ignores bound cars and reads the Persistent section written by
	 * updateInsuranceScanGuide.
	 */
	public boolean isInsuranceScanGuideOutdated() {
		boolean outdated;
		UserSharePreference usp = app.getSessionStore().getUserSharePreference();
		if ((usp == null || usp.getPersistent() == null ||
			( usp.getPersistent().getInsuranceScanGuide() < AppUtils.getVersionCode(app.getApplicationContext())))) {
			outdated = true;
		} else {
			outdated = false;
		}
		return outdated;
	}

	public void updateInsuranceScanGuide() {
		UserPrefs prefs = app.getSessionStore();
		UserSharePreference usp = prefs.getUserSharePreference();
		if (usp == null) {
			usp = new UserSharePreference();
		}
		UserSharePreference.Persistent temp = usp.getPersistent();
		if (temp == null) {
			temp = new UserSharePreference.Persistent();
		}
		temp.setInsuranceScanGuide(AppUtils.getVersionCode(app.getApplicationContext()));
		usp.setPersistent(temp);
		prefs.setUserSharePreference(usp);
	}

	/**
	 * A module is outdated unless a stored version exists and is at least the given one, and an
	 * absent or empty map also counts as outdated; e.g. stored 3 against 4 gives true, stored 4
	 * against 4 gives false.
	 */
	public boolean isModuleOutdated(String module, int version) {
		boolean outdated = true;
		UserSharePreference usp = app.getSessionStore().getUserSharePreference();
		if (usp != null && usp.getPersistent() != null) {
			Map<String, Integer> versions = usp.getPersistent().getModuleVersions();
			if (versions != null && versions.size() != 0) {
				Integer current = versions.get(module);
				outdated = (current == null || current < version) ? true : false;
			}
		}
		return outdated;
	}

	/**
	 * Adds or overwrites one entry in the module-version map and keeps the other modules' entries.
	 */
	public void setModuleVersion(String module, int version) {
		UserPrefs userPrefs = app.getSessionStore();
		UserSharePreference usp = userPrefs.getUserSharePreference();
		if (usp == null) {
			usp = new UserSharePreference();
		}
		UserSharePreference.Persistent persistent = usp.getPersistent();
		if (persistent == null) {
			persistent = new UserSharePreference.Persistent();
		}
		Map<String, Integer> versions = persistent.getModuleVersions();
		if (versions == null) {
			versions = new HashMap<String, Integer>();
		}
		versions.put(module, version);
		persistent.setModuleVersions(versions);
		usp.setPersistent(persistent);
		userPrefs.setUserSharePreference(usp);
	}

}
