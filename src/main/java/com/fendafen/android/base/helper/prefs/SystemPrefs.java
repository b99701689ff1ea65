/*
 * Holds app-wide settings that are not tied to a user, in one preferences file reached through a
 * lazily created singleton. Flags and plain strings are written directly. Model objects are stored
 * as JSON, made by Gson or by City's own methods, and read back by parsing that JSON. Some setters
 * call the inherited put helpers and others use the editor directly; both commit at once.
 */
package com.fendafen.android.base.helper.prefs;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.model.OSInfo;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

// 全局（不区分用户）的配置存储
public class SystemPrefs extends PrefsBase {
    private static SystemPrefs instance;

    public static synchronized SystemPrefs getInstance(Context context) {
        if (null == instance) {
            // Only the first caller's context is used; later calls return this same instance
            // whatever context they pass.
            instance = new SystemPrefs(context, "fendafen_sp_file_system");
        }
        return instance;
    }

    private SystemPrefs(Context context, String name) {
        super(context, name);
    }

    public void setBeaconId(String beaconId) {
        editor.putString("beacon_id", beaconId);
        editor.commit();
    }

    public void setCity(String city) {
        editor.putString("_city", city);
        editor.commit();
    }

    public void setCityNo(String cityNo) {
        editor.putString("_cityNo", cityNo);
        editor.commit();
    }

    public String getCity() {
        return sharedPrefs.getString("_city", "");
    }

    public String getCityNo() {
        return sharedPrefs.getString("_cityNo", "");
    }

    public void setCityInfo(City city) {
        String jsonStr = city.toJSONStr();
        editor.putString("cityInfo", jsonStr);
        editor.commit();
    }

    public City getCityInfo() {
        String jsonStr = sharedPrefs.getString("cityInfo", "");

        City cityInfo = null;

        // An empty string means nothing was saved, so the method returns null rather than an empty
        // City.
        if (!"".equals(jsonStr)) {
            cityInfo = new City();
            cityInfo.fillWithJSONStr(jsonStr);
        }

        return cityInfo;
    }

    public void setOsInfo(OSInfo osInfo) {
        String jsonStr = GsonProvider.getGson().toJson(osInfo);
        editor.putString("osInfo", jsonStr);
        editor.commit();
    }

    public OSInfo getOsInfo() {
        // With no saved value jsonStr is null, and Gson's fromJson returns null for null input, so
        // the result is null.
        String jsonStr = sharedPrefs.getString("osInfo", null);
        return GsonProvider.getGson().fromJson(jsonStr, OSInfo.class);
    }

    public void setLastPersonPosition(PersonLocation personLocation) {
        String jsonStr = GsonProvider.getGson().toJson(personLocation);
        editor.putString("lastPersonPosition", jsonStr);
        editor.commit();
    }

    public PersonLocation getLastPersonPosition() {
        String jsonStr = sharedPrefs.getString("lastPersonPosition", "");
        // The empty-string default makes Gson return null, so an unsaved position reads as null.
        return GsonProvider.getGson().fromJson(jsonStr, PersonLocation.class);
    }

    public void setCityConfirmed(boolean isCityConfirmed) {
        editor.putBoolean("isCityConfirmed", isCityConfirmed);
        editor.commit();
    }

    public boolean isCityConfirmed() {
        return sharedPrefs.getBoolean("isCityConfirmed", false);
    }

    public void setViolationInquiryList(List<ViolationInquiry> vilList) {
        String jsonStr = GsonProvider.getGson().toJson(vilList);
        editor.putString("violationInquiryList", jsonStr);
        editor.commit();
    }

    public ArrayList<ViolationInquiry> getViolationInquiryList() {
        ArrayList<ViolationInquiry> inquiryList = null;
        String jsonStr = sharedPrefs.getString("violationInquiryList", null);
        // The token carries the full generic type, so Gson builds ViolationInquiry elements
        // instead of untyped maps.
        if (jsonStr != null)
            inquiryList = GsonProvider.getGson().fromJson(jsonStr,
                    new SystemViolationListToken(this).getType());

        // Never returns null: a missing key, or JSON that parses to null, gives a new empty list.
        return inquiryList == null ? new ArrayList<ViolationInquiry>()
                : inquiryList;
    }

    public void setHasLogin(boolean on) {
        putBoolean("has_login", on);
    }

    public boolean hasLogin() {
        return getBoolean("has_login", false);
    }

    public void clearLogin() {
        remove("has_login");
    }

    public void setLatestUserId(String userId) {
        putString("latest_userid", userId);
    }

    public String getLatestUserId() {
        return getString("latest_userid");
    }

    public SparseBooleanArray getCurrentVersionLaunched() {
        String jsonstr = getString("current-version-launched");
        // Returns null rather than an empty array when nothing has been stored.
        if (AppUtils.isEmptyString(jsonstr))
            return null;

        return GsonProvider.getGson().fromJson(jsonstr, SparseBooleanArray.class);
    }

    public void setCurrentVersionLaunched(SparseBooleanArray launched) {
        // A null argument leaves the stored value as it was instead of clearing it.
        if (null != launched) {
            String jsonstr = GsonProvider.getGson().toJson(launched);
            putString("current-version-launched", jsonstr);
        }
    }

    public boolean hasUploadedBaiduPushInfo() {
        return getBoolean("has-upload-baidupush-info", false);
    }

    public void setUploadedBaiduPushInfo(boolean uploaded) {
        putBoolean("has-upload-baidupush-info", uploaded);
    }

    public int getLoginWay() {
        // Returns 0 when no login way has been saved.
        return getInt("login-way", 0);
    }

    public void setLoginWay(int way) {
        putInt("login-way", way);
    }

    public boolean isFirstLaunch(String userId, int vcode) {
        // The key joins user id and version code; for example user "42" with code 7 uses "42-7". A
        // missing key reads as true, so each user sees one first launch per version.
        String key = userId + "-" + vcode;
        return getBoolean(key, true);
    }

    public void setFirstLaunchDone(String userId, int vcode) {
        String key = userId + "-" + vcode;
        putBoolean(key, false);
    }

    public boolean isTestMode() {
        return getBoolean("test-mode", false);
    }

    public void setTestMode(boolean test) {
        putBoolean("test-mode", test);
    }

    public boolean isDialogEnabled(String name) {
        // Dialogs default to enabled; the key is the given name with "-dialog" appended.
        return getBoolean(name + "-dialog", true);
    }

    public void setDialogEnabled(String name, boolean enabled) {
        putBoolean(name + "-dialog", enabled);
    }
}
