/*
 * Handles the server's reply to the bind car request. The body is parsed as a Resp of a string
 * map, and the returned "carId" is stored on the activity. Message 6 then tells the handler to
 * save and finish, while errors toast the server's description.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

import java.util.Map;

class BindCarInfoCallback extends JsonResponseHandler<Map<String, String>> {
    final BindAdditionalCarInfoActivity activity;

    BindCarInfoCallback(BindAdditionalCarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, String> data, String description) {
        // If the map has no "carId" key, the override is set to null.
        activity.carIdOverride = data.get("carId");
        activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onError(int status, String description) {
        ToastUtils.showToast(activity.getApplicationContext(), description);
    }

    @Override
    public void onFinish() {
        // Re-enables the save button state and hides the loading dialog when the request ends.
        super.onFinish();
        activity.refreshSaveButton();
        activity.getLoadingDialog().hide();
    }

    @Override
    public Resp<Map<String, String>> parseJson(String datastr) {
        Resp<Map<String, String>> resp = activity.app.getGson()
                .fromJson(datastr, new BindCarInfoTypeToken(this).getType());
        return resp;
    }
}
