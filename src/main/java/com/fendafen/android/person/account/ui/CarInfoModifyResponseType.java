package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class CarInfoModifyResponseType extends TypeToken<Resp<String>> {
	final CarInfoModifyCallback2 callback;

	CarInfoModifyResponseType(CarInfoModifyCallback2 carinfomodifycallback2) {
		super();
		callback = carinfomodifycallback2;
	}
}
