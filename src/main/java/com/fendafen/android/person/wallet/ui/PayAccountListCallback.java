/*
 * Fills PayAccountManagerActivity's account list from the server: the shared accounts list is
 * refilled, the adapter is created once and only notified afterwards, and the add-account row is
 * shown only when no returned account has pay type "2". Failures show the server message, and the
 * loading dialog is hidden after either outcome.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.wallet.adapter.PayAccountAdapter;
import com.fendafen.android.person.wallet.model.PayAccountInfo;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class PayAccountListCallback extends Callback<List<PayAccountInfo>> {

    final PayAccountManagerActivity activity;

    PayAccountListCallback(PayAccountManagerActivity paymanageractivity) {
        super();
        activity = paymanageractivity;
    }

    @Override
    public void onSuccess(List<PayAccountInfo> data, String msg) {
        if (data != null) {
            // The same list object is cleared and refilled, not replaced, and the adapter is built
            // from that object.
            activity.accounts.clear();
            activity.accounts.addAll(data);

            boolean addAlipayAccount = true;

            // 支付类型 "2" 为支付宝
            for (int i = 0; i < data.size(); i++) {
                if ("2".equals(data.get(i).getPayType())) {
                    addAlipayAccount = false;
                }
            }

            if (activity.adapter == null) {
                activity.adapter = new PayAccountAdapter(activity.accounts);
                // The activity itself is registered to receive delete events from the adapter.
                activity.adapter.setOnDeleteListener(activity);
                activity.accountListView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }

            // 0 and 8 are View.VISIBLE and View.GONE; for example, a list holding a type "2"
            // account hides the row, and an empty list shows it.
            activity.addAccountLayout.setVisibility(addAlipayAccount ? 0 : 8);
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }
}
