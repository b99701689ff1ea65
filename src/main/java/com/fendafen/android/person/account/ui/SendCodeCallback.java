/*
 * Reports the result of a verification-code request in AccountSecurityActivity's info text.
 * Success builds a message around the masked form of the activity's phone, failure shows a fixed
 * message, and finishing hides the loading dialog.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;

class SendCodeCallback extends Callback<String> {
	final AccountSecurityActivity activity;

	SendCodeCallback(AccountSecurityActivity accountsecurityactivity) {
		super();
		activity = accountsecurityactivity;
	}

	@Override
    public void onFailure(int i, String s) {
		activity.infoText.setText("\u9A8C\u8BC1\u7801\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.getLoadingDialog().hide();
	}

	@Override
    public void onSuccess(String s, String s1) {
		// The phone number goes through maskPhone before it is placed between the two fixed text
		// pieces.
		activity.infoText.setText((new StringBuilder(
                "\u5DF2\u53D1\u9001\u9A8C\u8BC1\u7801\u5230\u60A8\u7684"))
				.append(activity.maskPhone(activity.phone))
                .append("\u624B\u673A\u4E0A\uFF0C\u8BF7\u6CE8\u610F\u67E5\u6536")
				.toString());
	}
}
