/*
 * Gson type token for Resp<ViolationResults>, used by ViolationResultsCallback so the reply keeps
 * its full generic type.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.ViolationResults;
import com.google.gson.reflect.TypeToken;

class ViolationResultsType extends TypeToken<Resp<ViolationResults>> {
    final ViolationResultsCallback callback;

    ViolationResultsType(ViolationResultsCallback callback) {
        this.callback = callback;
    }
}
