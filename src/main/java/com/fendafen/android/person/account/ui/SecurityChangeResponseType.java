package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

/**
 * Captures Resp<String> as a TypeToken subclass so Gson keeps the generic argument when
 * SecurityChangeCallback parses the reply.
 */
class SecurityChangeResponseType extends TypeToken<Resp<String>> {
	final SecurityChangeCallback callback;

	SecurityChangeResponseType(SecurityChangeCallback securitychangecallback) {
		super();
		callback = securitychangecallback;
	}
}
