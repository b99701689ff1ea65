/*
 * Receives a page of push messages for MessageManager.loadMessagePage, adjusts it and forwards the
 * page, errors and completion to the caller's callback, which must be non-null since it is used
 * without a check.
 */
package com.fendafen.android.home.base.message;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.util.GsonProvider;

import java.util.List;

class MessagePageCallback extends JsonResponseHandler<PageResponse<PushMessage>> {
	final MessageManager manager;
	final Callback listener;

	MessagePageCallback(MessageManager manager, Callback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(PageResponse<PushMessage> r, String message) {
		if (r != null) {
			List<PushMessage> pageData = r.getPageData();
			if (pageData != null) {
				int len = pageData.size();
				for (int i = 0; i < len; i++) {
					PushMessage msg = pageData.get(i);
					// Each message of category 2 has its status set to 1, the value
					// markMessagesAsRead sends, before the caller sees the page.
					if (msg.getCategory() == 2) {
						msg.setStatus(1);
					}
				}
				// A null response or null page list forwards nothing to onSuccess or onFailure;
				// the caller then gets only onFinish.
				listener.onSuccess(r, message);
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		listener.onFailure(errorCode, errorMsg);
	}

	@Override
	public Resp<PageResponse<PushMessage>> parseJson(String json) {
		return GsonProvider.getGson().fromJson(json, new MessagePageTypeToken(this).getType());
	}

	@Override
	public void onFinish() {
		// The base handler finishes first, then the caller is told.
		super.onFinish();
		listener.onFinish();
	}

}
