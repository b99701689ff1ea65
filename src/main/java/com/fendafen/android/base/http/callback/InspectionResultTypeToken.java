/*
 * Captures the generic type Resp<InspectionResult> at runtime so Gson can parse inspection replies
 * into it; owner records the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.carcondition.model.InspectionResult;
import com.google.gson.reflect.TypeToken;

class InspectionResultTypeToken extends TypeToken<Resp<InspectionResult>> {
    final InspectionResultCallback owner;

    InspectionResultTypeToken(InspectionResultCallback owner) {
        this.owner = owner;
    }
}
