/*
 * Relays a page of withdrawal records to a listener that may be null. parseJson reads a
 * Resp<PageResponse<WithdrawRecordModel>> through GsonProvider and a WithdrawRecordType token.
 * Every hook skips the listener when it is absent. The page is forwarded without a null check, so
 * a null page still counts as success. On transport failure, the base handler runs first, and then
 * the listener gets the status code and the throwable's message.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.WithdrawRecordModel;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class WithdrawRecordCallback extends JsonResponseHandler<PageResponse<WithdrawRecordModel>> {

    final ApiService owner;
    final Callback listener;

    WithdrawRecordCallback(ApiService apiClient, Callback taskListener) {
        this.owner = apiClient;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(PageResponse<WithdrawRecordModel> pageResponse, String str) {
        if (this.listener != null) {
            this.listener.onSuccess(pageResponse, str);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        if (this.listener != null) {
            this.listener.onFailure(statusCode, statusMsg);
        }
    }

    @Override
    public void handleFailure(int statusCode,Header[] headers, Throwable throwable, String str) {
        // Base failure handling happens before the listener's onFailure, so its effects come
        // first.
        super.handleFailure(statusCode, headers, throwable, str);
        if (this.listener != null) {
            this.listener.onFailure(statusCode, throwable.getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public Resp<PageResponse<WithdrawRecordModel>> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new WithdrawRecordType(this).getType());
    }
}
