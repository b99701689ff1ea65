/*
 * Delivers a parsed list of ChallengeInfo to the listener only when it holds items; otherwise it
 * reports failure code -1 with the response message. onError forwards its code and text unchanged,
 * and onFinish notifies the base class and then the listener. The listener must be non-null, since
 * no call checks it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.fendafen.android.util.AppUtils;

import java.util.List;

class ChallengeListCallback extends JsonResponseHandler<List<ChallengeInfo>> {

    final ApiService client;
    final Callback listener;

    ChallengeListCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<ChallengeInfo> info, String message) {
        // AppUtils.isEmptyList decides the split; the message text is reused on both branches.
        if(AppUtils.isEmptyList(info)) {
            listener.onFailure(-1, message);
        } else {
            listener.onSuccess(info, message);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        listener.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onFinish();
    }

    @Override
    public Resp<List<ChallengeInfo>> parseJson(String json) {
        return client.app.getGson().fromJson(json,new ChallengeListTypeToken(this).getType());
    }
}
