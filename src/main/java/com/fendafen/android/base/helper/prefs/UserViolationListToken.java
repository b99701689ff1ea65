/*
 * Gson type token for an ArrayList of ViolationInquiry; owner records the UserPrefs instance that
 * created it.
 */
package com.fendafen.android.base.helper.prefs;

import com.fendafen.android.person.base.model.ViolationInquiry;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserViolationListToken extends
        TypeToken<ArrayList<ViolationInquiry>> {
    @SuppressWarnings("unused")
    final UserPrefs owner;

    UserViolationListToken(UserPrefs prefs) {
        super();
        owner = prefs;
    }
}
