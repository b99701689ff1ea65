/*
 * Handles the reply to the device version request: the body is parsed into Resp<OSInfo>, and the
 * OSInfo or the error goes to the owning request's view under the action key
 * "actionObtainOSFileName", with nothing done when that view is null.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.OSInfo;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class DeviceVersionCallback extends JsonResponseHandler<OSInfo> {
    final DeviceVersionRequest owner;

    DeviceVersionCallback(DeviceVersionRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OSInfo osInfo, String message) {
        if (owner.view != null && osInfo != null) {
            owner.view.showData("actionObtainOSFileName", osInfo);
        }
    }

    @Override
    public void onError(int serverCode, String message) {
        if (owner.view != null) {
            owner.view.showError("actionObtainOSFileName", serverCode, message);
        }
    }

    @Override
    public Resp<OSInfo> parseJson(String json) {
        // A TypeToken subclass is needed so Gson sees the full generic type Resp<OSInfo> instead
        // of a raw Resp.
        return GsonProvider.getGson().fromJson(json, new DeviceVersionType(this).getType());
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String json) {
        // Transport failures report the HTTP status with a fixed message rather than the
        // throwable's text.
        if (owner.view != null) {
            owner.view.showError("actionObtainOSFileName", statusCode, "服务器异常");
        }
    }
}
