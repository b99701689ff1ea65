/*
 * Stores the fetched box details in equBTInfo, which BluetoothCallback needs for name matching and
 * the password. A failure disables inspectButton so no check can start, and loadingDialog is told
 * the request ended either way.
 */
package com.fendafen.android.home.carcondition.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.bind.model.EquBTInfo;

/**
 * 获取蓝牙信息接口回调
 */
class BtInfoCallback extends Callback<EquBTInfo> {
    final CarConditionActivity activity;

    BtInfoCallback(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EquBTInfo response, String responseString){
        activity.equBTInfo = response;
    }

    @Override
    public void onFailure(int statusCode, String responseString){
        activity.inspectButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.onFinish();
    }
}
