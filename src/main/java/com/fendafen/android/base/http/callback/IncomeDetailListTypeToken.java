/*
 * Captures Resp<List<IncomeDetailModel>> as a runtime Type for Gson, since a plain class literal
 * cannot carry the list's element type; owner is the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeDetailModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class IncomeDetailListTypeToken extends TypeToken<Resp<List<IncomeDetailModel>>> {

    final IncomeDetailListCallback owner;

    IncomeDetailListTypeToken(IncomeDetailListCallback owner) {
        super();
        this.owner = owner;
    }
}
