/*
 * Gson type token for Resp<ArrayList<ViolationCity>>, letting ViolationCitiesCallback parse a city
 * list without losing the element type to erasure.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.ViolationCity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ViolationCitiesType extends TypeToken<Resp<ArrayList<ViolationCity>>> {
    final ViolationCitiesCallback callback;

    ViolationCitiesType(ViolationCitiesCallback callback) {
        this.callback = callback;
    }
}
