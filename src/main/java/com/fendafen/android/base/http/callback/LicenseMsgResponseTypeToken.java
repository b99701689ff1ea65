/*
 * Captures Resp<LicenseMsg> as a runtime type for Gson, tied to the callback that creates it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.google.gson.reflect.TypeToken;

class LicenseMsgResponseTypeToken extends TypeToken<Resp<LicenseMsg>> {
    final LicenseMsgResponseCallback owner;

    LicenseMsgResponseTypeToken(LicenseMsgResponseCallback owner) {
        this.owner = owner;
    }
}
