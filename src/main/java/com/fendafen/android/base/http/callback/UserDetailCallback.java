/*
 * Passes a parsed UserDetailInfo to the listener, converting a null payload into failure code -1
 * with the response message. onError forwards its code and text unchanged. onFinish runs the base
 * class and then the listener, which must be non-null because no call checks it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.http.model.UserDetailInfo;

class UserDetailCallback extends JsonResponseHandler<UserDetailInfo> {

    final ApiService client;
    final Callback listener;

    UserDetailCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserDetailInfo info, String message) {
        // A null payload therefore never reaches onSuccess from this handler.
        if(info == null) {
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
    public Resp<UserDetailInfo> parseJson(String json) {
        return client.app.getGson().fromJson(json,new UserDetailTypeToken(this).getType());
    }
}
