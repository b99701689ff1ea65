/*
 * Captures Resp<MonthlyModel> as a runtime Type for Gson decoding; owner holds the
 * MonthlyIncomeCallback that creates it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.MonthlyModel;
import com.google.gson.reflect.TypeToken;

class MonthlyModelTypeToken extends TypeToken<Resp<MonthlyModel>> {

    final MonthlyIncomeCallback owner;

    MonthlyModelTypeToken(MonthlyIncomeCallback owner) {
        super();
        this.owner = owner;
    }
}
