/*
 * Builds the withdraw screen's pay-account picker from the bound accounts: one inflated row per
 * account, each tagged with its index and given a PayAccountItemClickListener, followed by an
 * add-account text entry that opens the account manager. Half a second later it clicks the first
 * row whose pay type is "2", so that account starts out selected. The submit button is shown only
 * when at least one account exists, and the progress dialog is hidden once the request ends.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.person.wallet.model.PayAccountInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class PayAccountsCallback extends Callback<List<PayAccountInfo>> {

    final  WithdrawActivity activity;

    PayAccountsCallback(WithdrawActivity withdrawactivity) {
        super();
        activity = withdrawactivity;
    }

    @Override
    public void onSuccess(final List<PayAccountInfo> data, String msg) {
        if (data != null) {
            // Clearing first makes a repeated load replace the rows instead of adding a second
            // set.
            activity.payAccountLayout.removeAllViews();
            final int count = data.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View itemView = View.inflate(activity.getApplicationContext(), R.layout.item_pay_account_info, null);
                    ImageView iconView = (ImageView) itemView.findViewById(R.id.img_icon);
                    TextView accountView = (TextView) itemView.findViewById(R.id.tv_account);
                    PayAccountInfo accountInfo = data.get(i);
                    // Pay type "2" gets the Alipay icon and label; any other value is shown as
                    // WeChat.
                    iconView.setImageResource("2".equals(accountInfo.getPayType()) ? R.drawable.ic_alipay : R.drawable.ic_wechat);
                    accountView.setText(("2".equals(accountInfo.getPayType()) ? "支付宝  " : "微信  ") + accountInfo.getPayAcc());
                    // PayAccountItemClickListener reads this index tag and also gets the total
                    // count, which tells it how many leading children are account rows.
                    itemView.setTag(i);
                    itemView.setOnClickListener(new PayAccountItemClickListener(this, count, itemView, accountInfo));
                    activity.payAccountLayout.addView(itemView);
                    // Only the last account row hides its divider; with 3 accounts, rows 0 and 1
                    // show one and row 2 does not.
                    if (i < count - 1) {
                        itemView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
                    }
                }

                activity.payAccountLayout.postDelayed(new Runnable() {

                    public void run() {
                        // Subtracting one leaves out the add-account entry appended below, so
                        // child i lines up with data.get(i).
                        int childCount = activity.payAccountLayout.getChildCount() - 1;
                        for (int i = 0; i < childCount; i++) {
                            View child = activity.payAccountLayout.getChildAt(i);
                            if ("2".equals(data.get(i).getPayType())) {
                                // performClick goes through PayAccountItemClickListener, so the
                                // checkbox and selectedAccount are set just as for a tap; if no
                                // account has type "2", nothing is preselected.
                                child.performClick();
                                break;
                            }
                        }
                    }
                }, 500L);

                activity.submitButton.setVisibility(View.VISIBLE);
            } else {
                activity.submitButton.setVisibility(View.GONE);
            }

            // The add-account entry is appended even when there are no accounts, so the manager
            // screen stays reachable.
            TextView addAccountEntry = new TextView(activity.getApplicationContext());
            // Left padding of 24dp and top padding of 10dp, converted to pixels for the device
            // density.
            addAccountEntry.setPadding(AppUtils.dp2px(activity.getApplicationContext(), 24), AppUtils.dp2px(activity.getApplicationContext(), 10), 0, 0);
            addAccountEntry.setTextColor(activity.getResources().getColor(R.color.base_theme_color_blue));
            addAccountEntry.setText("添加提取方式");
            addAccountEntry.setOnClickListener(new AddAccountEntryListener(this));
            activity.payAccountLayout.addView(addAccountEntry);
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        // A failed request leaves any existing rows and the submit button as they were.
        ToastUtils.showToast(activity.getApplication(), "获取绑定的支付账号失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
    }
}
