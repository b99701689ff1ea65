/*
 * Click handler on the withdraw screen that opens WithdrawRecordActivity;
 * overridePendingTransition is called straight after startActivity so its slide_in_right2left and
 * slide_out_none animations replace the default transition for that launch.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class WithdrawRecordClickListener implements View.OnClickListener {

    final WithdrawActivity activity;

    WithdrawRecordClickListener(WithdrawActivity withdrawactivity) {
        super();
        activity = withdrawactivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), WithdrawRecordActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
}
