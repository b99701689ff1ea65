/*
 * Gson type token that captures the nested generic Resp<PageResponse<WithdrawRecordModel>>, so
 * WithdrawRecordCallback gets typed record pages instead of raw maps.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.WithdrawRecordModel;
import com.google.gson.reflect.TypeToken;

class WithdrawRecordType extends TypeToken<Resp<PageResponse<WithdrawRecordModel>>> {

    final WithdrawRecordCallback owner;

    WithdrawRecordType(WithdrawRecordCallback withdrawRecordCallback) {
        this.owner = withdrawRecordCallback;
    }
}
