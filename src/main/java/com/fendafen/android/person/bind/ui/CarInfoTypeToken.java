/*
 * Captures Resp<InsCarInfo> as a runtime generic type, which Gson needs to decode the wrapped car
 * list in CarInfoCallback.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.InsCarInfo;
import com.google.gson.reflect.TypeToken;

class CarInfoTypeToken extends TypeToken<Resp<InsCarInfo>> {

  final CarInfoCallback parent;

  CarInfoTypeToken(CarInfoCallback parent) {
    this.parent = parent;
  }
}
