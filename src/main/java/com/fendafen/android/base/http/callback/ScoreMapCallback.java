/*
 * Handles a reply whose data is a string-to-string map and passes on only its "scores" entry.
 * parseJson reads a Resp<Map<String, String>> through GsonProvider and a ScoreMapType token. A
 * null map, a transport failure, and the no-network case all become code -1 failures. Server
 * errors keep their own code and message.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import java.util.Map;

import org.apache.http.Header;

class ScoreMapCallback extends JsonResponseHandler<Map<String, String>> {

    final ApiService owner;
    final Callback listener;

    ScoreMapCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(Map<String, String> map, String str) {
        if (map == null) {
            this.listener.onFailure(-1, null);
            return;
        }
        // The listener gets the value under "scores", which is null if the key is absent, and not
        // the whole map.
        this.listener.onSuccess(map.get("scores"), str);
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void handleFailure(int statusCode,Header[] headers, Throwable throwable, String str) {
        // The base handleFailure is not called, so only the listener reacts to transport failures.
        this.listener.onFailure(-1, null);
    }

    @Override
    public void showNoNetworkToast() {
        super.showNoNetworkToast();
        // After the base toast, the listener gets code -1 with a fixed text message.
        this.listener.onFailure(-1, "请打开网络");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<Map<String, String>> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new ScoreMapType(this).getType());
    }
}
