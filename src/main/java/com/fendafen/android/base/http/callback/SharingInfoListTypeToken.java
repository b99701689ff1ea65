/*
 * Captures Resp<List<SharingInfo>> as a runtime Type so Gson decodes each element as SharingInfo;
 * owner is the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.model.SharingInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SharingInfoListTypeToken extends TypeToken<Resp<List<SharingInfo>>> {

    final SharingInfoListCallback owner;

    SharingInfoListTypeToken(SharingInfoListCallback owner) {
        super();
        this.owner = owner;
    }
}
