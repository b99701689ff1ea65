/*
 * Stores per-user settings in a preferences file whose name ends with a user identifier, through
 * one shared instance. The first getInstance call picks the file. switchUser later points both the
 * reader and the editor at another user's file, so every getter and setter after that works on the
 * new user's data. Model objects such as user, token and car info are saved as Gson JSON and read
 * back as null when absent.
 */
package com.fendafen.android.base.helper.prefs;

import android.content.Context;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.TokenInfo;
import com.fendafen.android.base.http.model.UserInfo;
import com.fendafen.android.base.model.UserSharePreference;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

// 按用户区分的配置存储，文件名带用户标识
public class UserPrefs extends PrefsBase {
    private static UserPrefs instance;
    /**
     * Kept so switchUser can open another file; it is the context from the first getInstance call.
     */
    private Context context;

    /**
     * The user picks the file name only on the first call. Later calls return the existing
     * instance whatever user is passed, and switchUser changes files. A null user becomes -1,
     * giving "fendafen_sp_file_user_-1".
     */
    public static synchronized UserPrefs getInstance(Context context, Object user) {
        if (null == instance) {
        	if(user == null)
        		user = -1;
            instance = new UserPrefs(context, "fendafen_sp_file_user_" + user);
        }
        return instance;
    }

    private UserPrefs(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public synchronized void switchUser(Object user) {
        // Unlike getInstance, a null user is not turned into -1 here, so string concatenation
        // gives a file name ending in "null".
        sharedPrefs = context.getSharedPreferences("fendafen_sp_file_user_" + user, Context.MODE_PRIVATE);
        // A new editor is required because the old one would keep writing to the previous user's
        // file.
        editor = sharedPrefs.edit();
    }

    public void setLastCarPosition(CarLocation carLocation) {
        // Passing null removes the stored position instead of saving the JSON text "null".
        if (carLocation == null) {
            editor.remove("lastCarPosition");
            editor.commit();
        } else {
            String jsonStr = GsonProvider.getGson().toJson(carLocation);
            editor.putString("lastCarPosition", jsonStr);
            editor.commit();
        }
    }

    public CarLocation getLastCarPosition() {
        // The empty-string default makes Gson return null, so an unsaved position reads as null.
        String jsonStr = sharedPrefs.getString("lastCarPosition", "");
        return GsonProvider.getGson().fromJson(jsonStr, CarLocation.class);
    }

     public UserInfo getUserInfo() {
        String jsonstr = getString("user-info");
        // Missing or empty JSON returns null without calling Gson; the token, car and
        // share-preference getters follow the same rule.
        if (AppUtils.isEmptyString(jsonstr))
            return null;
        return GsonProvider.getGson().fromJson(jsonstr, UserInfo.class);
    }

    public void setUserInfo(UserInfo userinfo) {
        String jsonstr = GsonProvider.getGson().toJson(userinfo);
        putString("user-info", jsonstr);
    }

    public TokenInfo getTokenInfo() {
        String jsonstr = getString("token-info");
        if (AppUtils.isEmptyString(jsonstr))
            return null;
        return GsonProvider.getGson().fromJson(jsonstr, TokenInfo.class);
    }

    public void setTokenInfo(TokenInfo tokeninfo) {
        String jsonstr = GsonProvider.getGson().toJson(tokeninfo);
        putString("token-info", jsonstr);
    }

    public void clearTokenInfo() {
        remove("token-info");
    }

    public CarInfo getCarInfo() {
        String jsonstr = getString("car-info");
        if (AppUtils.isEmptyString(jsonstr))
            return null;
        return GsonProvider.getGson().fromJson(jsonstr, CarInfo.class);
    }

    public void setCarInfo(CarInfo carinfo) {
        String jsonstr = GsonProvider.getGson().toJson(carinfo);
        putString("car-info", jsonstr);
    }

    public void clearCarInfo() {
        remove("car-info");
    }

    public void clearPreferenceTemp() {
        // Nothing is written when no preference has been saved; otherwise only the temp part is
        // cleared.
        UserSharePreference pref = getUserSharePreference();
        if (null != pref) {
            pref.setTemp(null);
            // The change has to be saved back because the getter parses a fresh object each time,
            // so editing it does not touch storage.
            setUserSharePreference(pref);
        }
    }

    public UserSharePreference getUserSharePreference() {
        String jsonstr = getString("user-share-preference");
        if (AppUtils.isEmptyString(jsonstr))
            return null;
        return GsonProvider.getGson().fromJson(jsonstr, UserSharePreference.class);
    }

    public void setUserSharePreference(UserSharePreference pref) {
        String jsonstr = GsonProvider.getGson().toJson(pref);
        putString("user-share-preference", jsonstr);
    }

    public ArrayList<ViolationInquiry> getViolationInquiryList() {
        ArrayList<ViolationInquiry> inquiryList = null;
        // Uses the same key as SystemPrefs, but in this user's own file, so the two lists stay
        // separate.
        String jsonStr = sharedPrefs.getString("violationInquiryList", null);
        if (jsonStr != null)
            inquiryList = GsonProvider.getGson().fromJson(jsonStr,
                    new UserViolationListToken(this).getType());

        // Never returns null: a missing key, or JSON that parses to null, gives a new empty list.
        return inquiryList == null ? new ArrayList<ViolationInquiry>()
                : inquiryList;
    }

    public void setViolationInquiryList(List<ViolationInquiry> vilList) {
        String jsonStr = GsonProvider.getGson().toJson(vilList);
        editor.putString("violationInquiryList", jsonStr);
        editor.commit();
    }
}
