/*
 * Shows the message count fetched by HomeViewBinder.showMessageBadge on the badge; errors are only
 * logged.
 */
package com.fendafen.android.home.base.helper;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.widget.BadgeView;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.Logger;

final class MessageCountCallback extends JsonResponseHandler<String> {
	final BadgeView badgeView;

	MessageCountCallback(BadgeView badgeView) {
		super();
		this.badgeView = badgeView;
	}

	@Override
	public void onSuccess(String result, String message) {
		// A null result leaves the badge as it was; otherwise it must be a decimal integer string
		// or parseInt throws NumberFormatException.
		if (result != null) {
			int num = Integer.parseInt(result);
			if (num > 0) {
				// Counts of 0 or below hide the badge; above 99 it reads 99+, so 150 shows 99+ and
				// 42 shows 42.
				if(num > 99) {
					badgeView.setText("99+");
				} else {
					badgeView.setText(num + "");
				}
				badgeView.show();
			} else {
				badgeView.hide();
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		Logger.debug("HomeHelper", errorMsg);
	}

	@Override
	public Resp<String> parseJson(String json) {
		return GsonProvider.getGson().fromJson(json, new MessageCountTypeToken(this).getType());
	}

}
