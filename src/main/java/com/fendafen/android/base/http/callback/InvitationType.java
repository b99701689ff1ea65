/*
 * Gson type token that captures Resp<InvitationInfo>. It keeps a reference to the
 * InvitationInfoResponseCallback that creates it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.share.model.InvitationInfo;
import com.google.gson.reflect.TypeToken;

class InvitationType extends TypeToken<Resp<InvitationInfo>> {

    final InvitationInfoResponseCallback owner;

    InvitationType(InvitationInfoResponseCallback invitationCallback2) {
        this.owner = invitationCallback2;
    }
}
