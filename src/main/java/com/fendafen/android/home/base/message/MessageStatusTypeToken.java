/*
 * Captures Resp<String> as a runtime type for Gson in MessageStatusCallback.parseJson.
 */
package com.fendafen.android.home.base.message;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class MessageStatusTypeToken extends TypeToken<Resp<String>> {
	final MessageStatusCallback owner;

	MessageStatusTypeToken(MessageStatusCallback messagestatuscallback) {
		super();
		owner = messagestatuscallback;
	}
}
