/*
 * Handles the result of deleting a trip from the detail screen. On success it shows a toast,
 * returns RESULT_OK with a "need-refresh" extra so the opening screen can reload, and closes with
 * an animation. On failure it only shows a toast.
 */
package com.fendafen.android.home.mileage.ui;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class MileageDeleteCallback extends Callback<String> {

    final MileageDetailActivity activity;

    MileageDeleteCallback(MileageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resultJson, String msg) {
        ToastUtils.showToast(activity, "删除行程成功");
        Intent intent = new Intent();
        intent.putExtra("need-refresh", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishWithAnimation();
    }

    @Override
    public void onFailure(int errorNo, String msg) {
        ToastUtils.showToast(activity, "删除失败！请稍后再试");
    }

    @Override
    public void onFinish() {
        // The loading dialog is hidden in onFinish, after the base class's own onFinish handling.
        super.onFinish();
        activity.getLoadingDialog().hide();
    }
}
