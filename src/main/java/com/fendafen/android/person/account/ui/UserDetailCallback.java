/*
 * Loads the user's detailed profile for AccountManageActivity. Success stores it on the activity
 * and passes it to showUserDetail, failure shows a fixed toast, and the loading dialog is hidden
 * once the request finishes.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.util.ToastUtils;

class UserDetailCallback extends Callback<UserDetailInfo> {
	final AccountManageActivity activity;

	UserDetailCallback(AccountManageActivity accountmanageactivity) {
		super();
		activity = accountmanageactivity;
	}

	@Override
	public void onFailure(int i, String s) {
		ToastUtils.showToast(activity.getApplicationContext(),
				"\u83B7\u53D6\u7528\u6237\u4FE1\u606F\u5F02\u5E38\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.getLoadingDialog().hide();
	}

	@Override
	public void onSuccess(UserDetailInfo userdetailinfo, String s) {
		// The activity keeps the result in userDetail, and showUserDetail is given that same
		// object.
		activity.userDetail = userdetailinfo;
		activity.showUserDetail(activity.userDetail);
	}
}
