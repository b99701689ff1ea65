/*
 * Receives the reply to the account-assets request sent by PersonFragment.loadAccountInfo and
 * writes cash, points and coupon totals into the fragment's three text views. A failure is only
 * logged.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.model.UserAccountInfo;
import com.fendafen.android.util.Logger;

class AccountInfoCallback extends Callback<UserAccountInfo> {

    final PersonFragment owner;

    @Override
    public void onSuccess(UserAccountInfo data, String message) {
        // Both money values are boxed as Double and passed as format arguments to string
        // resources, while points go in as returned with no formatting.
        owner.walletText.setText(owner.getString(R.string.format_cn_money2, new Object[]{Double.valueOf(data.getCashAmount())}));
        owner.pointText.setText(data.getTotalPoint());
        owner.ticketText.setText(owner.getString(R.string.format_cn_money0, new Object[]{Double.valueOf(data.getCouponAmount())}));
    }

    @Override
    public void onFailure(int code, String message) {
        // On failure the three text views keep whatever they showed before, and the log line
        // carries the server message.
        Logger.error("PersonFragment", (new StringBuilder()).append("\u67e5\u8be2\u7528\u6237\u8d26\u6237\u4fe1\u606f\u5f02\u5e38\uff1a:").append(message).toString());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    AccountInfoCallback(PersonFragment owner) {
        this.owner = owner;
    }
}
