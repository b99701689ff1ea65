/*
 * Supplies the type Resp<InvitationResp> to Gson for InvitationCallback.parseJson, keeping the
 * callback that created it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.discount.model.InvitationResp;
import com.google.gson.reflect.TypeToken;

class InvitationTypeToken extends TypeToken<Resp<InvitationResp>> {

    final InvitationCallback callback;

    InvitationTypeToken(InvitationCallback callback) {
        this.callback = callback;
    }

}
