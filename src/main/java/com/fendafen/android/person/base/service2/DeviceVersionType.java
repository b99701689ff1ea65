/*
 * Gson type token capturing Resp<OSInfo>, so DeviceVersionCallback parses replies with full
 * generic information.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.OSInfo;
import com.google.gson.reflect.TypeToken;

class DeviceVersionType extends TypeToken<Resp<OSInfo>> {
    final DeviceVersionCallback callback;

    DeviceVersionType(DeviceVersionCallback callback) {
        this.callback = callback;
    }
}
