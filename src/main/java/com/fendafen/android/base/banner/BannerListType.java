/*
 * Subclassing TypeToken captures Resp<List<Banner>> at runtime, so Gson can build that nested
 * generic type when BannerLoader parses banner JSON.
 */
package com.fendafen.android.base.banner;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.model.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BannerListType extends TypeToken<Resp<List<Banner>>> {

    final BannerLoader loader;

    BannerListType(BannerLoader loader) {
        super();
        this.loader = loader;
    }
}
