/*
 * Subclassing TypeToken fixes the generic type Resp<FeedbackTypes> so that getType() returns it at
 * run time for Gson.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.FeedbackTypes;
import com.google.gson.reflect.TypeToken;

class FeedbackTypesToken extends TypeToken<Resp<FeedbackTypes>>{
	final FeedbackTypesCallback adapter;

	FeedbackTypesToken(FeedbackTypesCallback adapter) {
		this.adapter = adapter;
	}
}
