package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

/**
 * Captures Resp<CarInfo> as a TypeToken subclass so Gson keeps the generic argument when
 * CarInfoCallback parses a reply.
 */
class CarInfoResponseType extends TypeToken<Resp<CarInfo>> {
	final CarInfoCallback callback;

	CarInfoResponseType(CarInfoCallback carinfocallback) {
		super();
		callback = carinfocallback;
	}
}
