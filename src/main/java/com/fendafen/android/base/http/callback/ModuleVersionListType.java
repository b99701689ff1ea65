/*
 * Gson type token for Resp<List<ModuleVersion>>; it keeps the list's element type so Gson builds
 * ModuleVersion objects rather than plain maps.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.ModuleVersion;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ModuleVersionListType extends TypeToken<Resp<List<ModuleVersion>>> {

    final ModuleVersionListCallback owner;

    ModuleVersionListType(ModuleVersionListCallback moduleVersionListCallback) {
        this.owner = moduleVersionListCallback;
    }
}
