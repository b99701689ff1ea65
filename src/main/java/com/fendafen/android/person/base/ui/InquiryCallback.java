/*
 * Receives the result of the violation inquiry started by BindCarInquiryClickListener. A success
 * opens ViolationResultListActivity with the inquiry as a parcelable extra and a slide-in
 * animation, failures map error codes to toasts, and onFinish hides the dialog and closes the
 * bind-car screen.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.util.ToastUtils;

class InquiryCallback extends Callback<ViolationInquiry> {
   final BindCarInquiryClickListener listener;
	InquiryCallback(BindCarInquiryClickListener clickListener) {
		this.listener=clickListener;
	}
    
	@Override
	public void onFinish() {
		// Finishing here closes the bind-car screen when the request completes, so after a success
		// the result screen is left on top.
		listener.activity.loadingDialog.hide();
		listener.activity.finish();
	}

	@Override
	public void onSuccess(ViolationInquiry data, String message) {
		listener.activity.loadingDialog.hide();
		
		Intent intent = new Intent(listener.activity, ViolationResultListActivity.class);
		intent.putExtra("extra_violation_inquiry", data);
		listener.activity.startActivity(intent);
		listener.activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// Code 201 only toasts and leaves the loading dialog up; 500 and 501 show fixed long
		// toasts, 1005 and 1008 show the server's message, and any other code does nothing here.
		if(errorCode == 201){
			ToastUtils.showToast(listener.activity.getApplicationContext(), "等待推送");
		} else {
			if (errorCode == 500){
				ToastUtils.showLongToast(listener.activity.getApplicationContext(), "查询异常，请稍后再试");
				listener.activity.loadingDialog.hide();
			} else if (errorCode == 501){
				ToastUtils.showLongToast(listener.activity.getApplicationContext(), "查询参数有问题，请重新检查后查询");
				listener.activity.loadingDialog.hide();
			} else if (1005 == errorCode || 1008 == errorCode){
				ToastUtils.showLongToast(listener.activity.getApplicationContext(),errorMessage);
				listener.activity.loadingDialog.hide();
			}
		}
	}

}
