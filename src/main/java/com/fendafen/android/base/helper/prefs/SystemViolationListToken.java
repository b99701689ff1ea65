/*
 * Gson type token for an ArrayList of ViolationInquiry; owner records the SystemPrefs instance
 * that created it.
 */
package com.fendafen.android.base.helper.prefs;

import com.fendafen.android.person.base.model.ViolationInquiry;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SystemViolationListToken extends
        TypeToken<ArrayList<ViolationInquiry>> {

    @SuppressWarnings("unused")
    final SystemPrefs owner;

    SystemViolationListToken(SystemPrefs prefs) {
        super();
        owner = prefs;
    }
}
