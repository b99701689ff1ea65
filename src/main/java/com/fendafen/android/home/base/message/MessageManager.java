/*
 * Singleton that sends message requests through the app's API client: one page of messages, or a
 * status change for a batch of messages. Each request wraps the caller's callback in
 * MessagePageCallback or MessageStatusCallback, which forward the outcome.
 */
package com.fendafen.android.home.base.message;

import android.support.annotation.NonNull;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageRequest;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息管理类.
 */
public class MessageManager {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static MessageManager instance;

	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	private MessageManager() {
	}

	public void loadMessagePage(int type, int page, Callback callback) {
		Req<PageRequest<Integer>> req = new Req<PageRequest<Integer>>();
		PageRequest<Integer> pageReq = new PageRequest<Integer>();
		pageReq.setPageNo(page);
		pageReq.setPageSize(10);
		// Page size is fixed at 10; type 0 sends null as the page data instead of a type number.
		pageReq.setPageData(type == 0 ? null : type);
		req.setData(pageReq);
		Application.getInstance().getApiClient().sendModel(ServerConfig.getIntfUrl("/account/user/getMsgByPaging"), req,
				new MessagePageCallback(this, callback));
	}

	public void markMessagesAsRead(Callback<String> callback, PushMessage... msgs) {
		// A null or empty array sends nothing and the callback is never called.
		if (msgs != null && msgs.length > 0) {
			String ids = joinMessageIds(msgs);
			updateMessageStatus(callback, ids, 1);
		}
	}

	public void markMessagesAsDone(Callback<String> callback, PushMessage... msgs) {
		if (msgs != null && msgs.length > 0) {
			String ids = joinMessageIds(msgs);
			updateMessageStatus(callback, ids, 2);
		}
	}

	@NonNull
	private String joinMessageIds(PushMessage[] msgs) {
		StringBuilder builder = new StringBuilder();
		// Builds a comma-separated id list: ids 3, 7 and 9 give "3,7,9", and a single id 3 gives
		// "3".
		for (int i = 0; i < msgs.length; i++) {
			if (i == 0) {
				builder = new StringBuilder(msgs[i].getId() + "");
			} else {
				builder.append("," + msgs[i].getId());
			}
		}
		return builder.toString();
	}

	private void updateMessageStatus(Callback<String> callback, String ids, int status) {
		Req<Map<String, Object>> req = new Req<Map<String, Object>>();
		Map<String, Object> data = new HashMap<String, Object>();
		// Ids and status travel in one map, so every listed message gets the same status: 1 from
		// markMessagesAsRead, 2 from markMessagesAsDone.
		data.put("ids", ids);
		data.put("status", status);
		req.setData(data);
		Application.getInstance().getApiClient().sendModel(ServerConfig.getIntfUrl("/account/user/updateMsgStatusBath"), req, new MessageStatusCallback(this, callback));
	}
}
