/*
 * Click handler for MyBankCardActivity that treats the click exactly like the system back key by
 * calling onBackPressed.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;

class BankCardBackListener implements View.OnClickListener {

    final  MyBankCardActivity activity;

    BankCardBackListener(MyBankCardActivity mybankcardactivity) {
        super();
        activity = mybankcardactivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
