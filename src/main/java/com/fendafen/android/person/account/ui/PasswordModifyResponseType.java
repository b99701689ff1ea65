package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

/**
 * Captures Resp<String> as a TypeToken subclass so Gson keeps the generic argument when
 * PasswordModifyCallback parses the reply.
 */
class PasswordModifyResponseType extends TypeToken<Resp<String>> {
	final PasswordModifyCallback callback;

	PasswordModifyResponseType(PasswordModifyCallback passwordmodifycallback) {
		super();
		callback = passwordmodifycallback;
	}
}
