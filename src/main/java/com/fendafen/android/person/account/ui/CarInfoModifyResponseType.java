/*
 * Captures Resp<String> as a TypeToken subclass so Gson can parse replies with the generic
 * argument intact. It also holds the CarIdInfoModifyCallback it was created for.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class CarInfoModifyResponseType extends TypeToken<Resp<String>> {
	final CarIdInfoModifyCallback callback;

	CarInfoModifyResponseType(CarIdInfoModifyCallback carinfomodifycallback2) {
		super();
		callback = carinfomodifycallback2;
	}
}
