/*
 * Captures the full generic type Resp<String> so that Gson can parse update responses.
 */
package com.fendafen.android.person.account.service;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class UpdateResponseType extends TypeToken<Resp<String>> {

	final UpdateCallback owner;

	UpdateResponseType(UpdateCallback owner) {
		this.owner = owner;
	}
}
