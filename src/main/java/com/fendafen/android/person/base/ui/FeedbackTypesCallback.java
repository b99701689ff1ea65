/*
 * Loads feedback categories for SelectCommentTypeActivity: the raw JSON is parsed by Gson into
 * Resp<FeedbackTypes>, a success puts the types into the activity's list through a
 * FeedbackTypeAdapter, and an error sets the empty-view text and toasts the server's message.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.adapter.FeedbackTypeAdapter;
import com.fendafen.android.person.base.model.FeedbackType;
import com.fendafen.android.person.base.model.FeedbackTypes;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class FeedbackTypesCallback extends JsonResponseHandler<FeedbackTypes>{
	final SelectCommentTypeActivity activity;
	
    FeedbackTypesCallback(SelectCommentTypeActivity activity) {
    	this.activity=activity;
	}
    
    @Override
    public void onSuccess(FeedbackTypes data, String message) {
		// A null payload leaves the list and its empty view as they were.
		if (data != null) {
			List<FeedbackType> types = data.getFeedbackTypes();
			activity.listView.setAdapter(new FeedbackTypeAdapter(types));
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		activity.emptyView.setText("暂无意见分类信息，请稍后再试！");
		ToastUtils.showToast(activity.getApplicationContext(), errorMessage);
	}

	@Override
	public Resp<FeedbackTypes> parseJson(String string) {
		// A TypeToken subclass is needed because Gson cannot recover the generic
		// Resp<FeedbackTypes> type from a plain class literal.
		return GsonProvider.getGson().fromJson(string, new FeedbackTypesToken(this).getType());
	}

}
