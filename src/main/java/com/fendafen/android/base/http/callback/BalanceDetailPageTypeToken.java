/*
 * Carries the nested generic type Resp<PageResponse<BalanceDetail>> at runtime, which Gson's
 * TypeToken reads from this subclass's generic superclass; owner keeps the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.BalanceDetail;
import com.google.gson.reflect.TypeToken;

class BalanceDetailPageTypeToken extends TypeToken<Resp<PageResponse<BalanceDetail>>> {

    final BalanceDetailPageCallback owner;

    BalanceDetailPageTypeToken(BalanceDetailPageCallback owner) {
        super();
        this.owner = owner;
    }
}
