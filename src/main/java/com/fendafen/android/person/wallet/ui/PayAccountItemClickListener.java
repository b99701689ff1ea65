/*
 * Makes the pay-account rows on the withdraw screen behave as a single-choice list: clicking a row
 * unchecks the other rows, checks its own box and records its account as the activity's
 * selectedAccount.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;
import android.widget.CheckBox;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.model.PayAccountInfo;

class PayAccountItemClickListener implements View.OnClickListener {

    final PayAccountsCallback outer;
    /**
     * position holds the number of account rows, not this row's index.
     */
    final int position;
    final View itemView;
    final PayAccountInfo info;

    PayAccountItemClickListener(PayAccountsCallback payaccountscallback, int i, View view, PayAccountInfo payaccountinfo) {
        super();
        outer = payaccountscallback;
        position = i;
        itemView = view;
        info = payaccountinfo;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row index set by PayAccountsCallback; the loop stops at the row count, so
        // the trailing add-account entry, which has no checkbox, is never touched.
        Integer clickPosition = (Integer) v.getTag();
        for (int i = 0; i < position; i++) {
            if (i != clickPosition.intValue()) {
                CheckBox otherCb = (CheckBox) outer.activity.payAccountLayout.getChildAt(i).findViewById(R.id.cb_check);
                otherCb.setChecked(false);
            }
        }

        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
        // Clicking a row that is already checked leaves it checked and does not reassign
        // selectedAccount.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            outer.activity.selectedAccount = info;
        }
    }
}
