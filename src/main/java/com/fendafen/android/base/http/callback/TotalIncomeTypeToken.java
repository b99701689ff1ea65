/*
 * Gives Gson the parameterized type Resp<TotalIncome> for TotalIncomeCallback.parseJson and stores
 * the calling callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.base.model.TotalIncome;
import com.google.gson.reflect.TypeToken;

class TotalIncomeTypeToken extends TypeToken<Resp<TotalIncome>> {

    final TotalIncomeCallback callback;

    TotalIncomeTypeToken(TotalIncomeCallback callback) {
        this.callback = callback;
    }

}
