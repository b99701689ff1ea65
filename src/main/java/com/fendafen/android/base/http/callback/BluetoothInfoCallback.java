/*
 * Handles the reply that carries device Bluetooth details. The body is parsed into a
 * Resp<EquBTInfo> with the shared GsonProvider instance and a BluetoothInfoType token. A reply
 * counts as usable only if it has both a name and a password; otherwise the listener gets a
 * failure. Server errors keep their code and message. Transport failures and the no-network case
 * both become code -1 with a null message.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class BluetoothInfoCallback extends JsonResponseHandler<EquBTInfo> {

    final ApiService owner;
    final Callback listener;

    BluetoothInfoCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(EquBTInfo equBTInfo, String statusMsg) {
        // Example: a reply with btname set but btpassword empty still goes to onFailure(-1, null).
        if (equBTInfo == null || AppUtils.isEmptyString(equBTInfo.getBtname()) || AppUtils.isEmptyString(equBTInfo.getBtpassword())) {
            this.listener.onFailure(-1, null);
        } else {
            this.listener.onSuccess(equBTInfo, statusMsg);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void handleFailure(int statusCode,Header[] headers, Throwable throwable, String str) {
        // Unlike most sibling callbacks, the base handleFailure is not called here, so only the
        // listener reacts.
        this.listener.onFailure(-1, null);
    }

    @Override
    public void showNoNetworkToast() {
        // The base class shows its toast first, and then the listener is told the request failed.
        super.showNoNetworkToast();
        this.listener.onFailure(-1, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<EquBTInfo> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new BluetoothInfoType(this).getType());
    }
}
