/*
 * Handles the limit-rule reply sent by HomeViewBinder.showLimitRule: it renders the rule through
 * HomeViewBinder.applyLimitRule and stores it as JSON in the limit-rule cache, stamped with the
 * current time. Errors are ignored, leaving the view as it was.
 */
package com.fendafen.android.home.base.helper;

import android.widget.TextView;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.base.model.LimitRule;
import com.google.gson.Gson;

import java.util.Date;

final class LimitRuleCallback extends JsonResponseHandler<LimitRule> {
	final TextView view;
	final Application application;

	LimitRuleCallback(TextView limitRuleView, Application app) {
		super();
		this.view = limitRuleView;
		application = app;
	}

	@Override
	public void onSuccess(LimitRule result, String message) {
		HomeViewBinder.applyLimitRule(result, view);
		WeatherCaches.getLimitRuleCache().saveTimestamp(new Date().getTime(), application.getGson().toJson(result));
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
	}

	@Override
	public Resp<LimitRule> parseJson(String json) {
		// Deserializes with a fresh Gson instance through LimitRuleTypeToken, which carries the
		// full Resp<LimitRule> type.
		return new Gson().fromJson(json, new LimitRuleTypeToken(this).getType());
	}
}
