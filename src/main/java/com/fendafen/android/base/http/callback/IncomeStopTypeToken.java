/*
 * Captures the generic type Resp<IncomeStopModel> at runtime so Gson can decode into it; owner is
 * the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeStopModel;
import com.google.gson.reflect.TypeToken;

class IncomeStopTypeToken extends TypeToken<Resp<IncomeStopModel>> {

    final IncomeStopCallback owner;

    IncomeStopTypeToken(IncomeStopCallback owner) {
        super();
        this.owner = owner;
    }
}
