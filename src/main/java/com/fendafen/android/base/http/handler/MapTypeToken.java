/*
 * Captures Map<String, Object> as a full generic type so Gson reads replies as string-keyed maps.
 */
package com.fendafen.android.base.http.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
	final JsonResponseHandler handler;

	MapTypeToken(JsonResponseHandler handler) {
		super();
		this.handler = handler;
	}
}
