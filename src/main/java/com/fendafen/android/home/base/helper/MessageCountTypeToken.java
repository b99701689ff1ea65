/*
 * Captures Resp<String> as a runtime type for Gson in MessageCountCallback.parseJson.
 */
package com.fendafen.android.home.base.helper;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class MessageCountTypeToken extends TypeToken<Resp<String>> {
	final MessageCountCallback owner;

	MessageCountTypeToken(MessageCountCallback messagecountcallback) {
		super();
		owner = messagecountcallback;
	}
}
