/*
 * Gson type token that captures Resp<IncomeModel>; IncomeCallback creates one on each parse.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeModel;
import com.google.gson.reflect.TypeToken;

class IncomeType extends TypeToken<Resp<IncomeModel>> {

    final IncomeCallback owner;

    IncomeType(IncomeCallback incomeCallback) {
        this.owner = incomeCallback;
    }
}
