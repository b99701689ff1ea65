/*
 * Fills WalletActivity's money labels from the wealth data: the total label shows the cash and
 * frozen amounts added together, and the second label shows the deposit amount, both through the
 * format_cn_money2 string. A failure is only logged, and the loading dialog is hidden after either
 * outcome.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.person.wallet.model.WealthInfo;
import com.fendafen.android.util.Logger;

class WealthCallback extends Callback<WealthInfo> {
    final WalletActivity activity;

    WealthCallback(WalletActivity walletactivity) {
        super();
        activity = walletactivity;
    }

    @Override
    public void onSuccess(WealthInfo wealth, String s1) {
        // The two amounts are summed before formatting, so cash 100 and frozen 20 display as 120.
        activity.totalMoneyView.setText(activity.getString(R.string.format_cn_money2
                , wealth.getCashAmount() + wealth.getFreezeAmount()));

        activity.rentMoneyView.setText(activity.getString(R.string.format_cn_money2
                , wealth.getDepositAmount()));
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        Logger.error("Wallet", "未获取到财富数据：" + msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }
}
