/*
 * Subclassing Gson's TypeToken keeps the nested generic type Resp<PageResponse<PushMessage>>
 * available at runtime for MessagePageCallback.parseJson.
 */
package com.fendafen.android.home.base.message;

import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.model.PushMessage;
import com.google.gson.reflect.TypeToken;

class MessagePageTypeToken extends TypeToken<Resp<PageResponse<PushMessage>>> {
	final MessagePageCallback owner;

	MessagePageTypeToken(MessagePageCallback messagepagecallback) {
		super();
		owner = messagepagecallback;
	}
}
