/*
 * Presenter that asks the server for version data: requestVersion posts {"guid": deviceVersion} to
 * "/device/getVersion", and DeviceVersionCallback delivers the result to the ApplicationHost view.
 */
package com.fendafen.android.person.base.service2;

import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.banner.BasePresenter;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class DeviceVersionRequest extends BasePresenter {

    private Context context;

    /**
     * @param context should be the Application context
     */
    public DeviceVersionRequest(Context context, ApplicationHost applicationHost) {
        super(applicationHost);
        this.context = context;
    }

    /**
     * 获取升级信息
     */
    public void requestVersion(String deviceVersion) {
        // With a null context the request is skipped silently; otherwise the context is cast to
        // Application, so any other Context type throws ClassCastException.
        if (context != null) {
            String url = ServerConfig.getIntfUrl("/device/getVersion");
            Map<String, Object> content = new HashMap<String, Object>();
            content.put("guid", deviceVersion);
            Req<Map<String, Object>> req = new Req<Map<String, Object>>(
                    content);
            ((Application) context).getApiClient().post(url, req, new DeviceVersionCallback(this));
        }
    }
}
