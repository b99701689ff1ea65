/*
 * Captures Resp<List<IncomeOtherModel>> as a runtime Type for Gson, since a plain class literal
 * cannot carry the list's element type; owner is the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeOtherModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class IncomeOtherListTypeToken extends TypeToken<Resp<List<IncomeOtherModel>>> {

    final IncomeOtherListCallback owner;

    IncomeOtherListTypeToken(IncomeOtherListCallback owner) {
        super();
        this.owner = owner;
    }
}
