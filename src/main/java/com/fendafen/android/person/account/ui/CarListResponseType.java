package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures Resp<List<CarInfo>> as a TypeToken subclass, so Gson keeps both nested generic
 * arguments when CarListCallback parses the list reply.
 */
class CarListResponseType extends TypeToken<Resp<List<CarInfo>>> {
	final CarListCallback callback;

	CarListResponseType(CarListCallback carlistcallback) {
		super();
		callback = carlistcallback;
	}
}
