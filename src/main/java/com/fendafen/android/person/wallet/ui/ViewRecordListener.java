/*
 * Title-bar action handler on the withdraw result screen that opens WithdrawRecordActivity;
 * overridePendingTransition follows startActivity directly so its two animations replace the
 * default transition for that launch.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class ViewRecordListener implements View.OnClickListener {

    final WithdrawResultActivity activity;

    ViewRecordListener(WithdrawResultActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), WithdrawRecordActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
}
