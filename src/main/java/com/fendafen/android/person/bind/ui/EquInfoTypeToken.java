/*
 * Captures Resp<EquBTInfo> as a runtime generic type, so Gson can decode the device record in
 * EquInfoCallback.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.google.gson.reflect.TypeToken;

class EquInfoTypeToken extends TypeToken<Resp<EquBTInfo>> {

  final EquInfoCallback parent;

  EquInfoTypeToken(EquInfoCallback parent) {
    this.parent = parent;
  }
}
