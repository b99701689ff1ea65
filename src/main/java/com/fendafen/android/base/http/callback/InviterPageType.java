/*
 * Gson type token that captures the nested type Resp<PageResponse<Invitater>>, so
 * InviterPageCallback can deserialize the paged reply.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.share.model.Invitater;
import com.google.gson.reflect.TypeToken;

class InviterPageType extends TypeToken<Resp<PageResponse<Invitater>>> {

    final InviterPageCallback owner;

    InviterPageType(InviterPageCallback inviterPageCallback) {
        this.owner = inviterPageCallback;
    }
}
