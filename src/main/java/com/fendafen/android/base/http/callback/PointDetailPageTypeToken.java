/*
 * Carries the nested generic type Resp<PageResponse<PointDetail>> at runtime, which Gson's
 * TypeToken reads from this subclass's generic superclass; owner is the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.point.model.PointDetail;
import com.google.gson.reflect.TypeToken;

class PointDetailPageTypeToken extends TypeToken<Resp<PageResponse<PointDetail>>> {

    final PointDetailPageCallback owner;

    PointDetailPageTypeToken(PointDetailPageCallback owner) {
        super();
        this.owner = owner;
    }
}
