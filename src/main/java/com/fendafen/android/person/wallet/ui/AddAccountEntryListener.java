/*
 * Click handler for the add-account entry that PayAccountsCallback appends to the withdraw
 * screen's account list; it opens PayAccountManagerActivity for a result under request code 0.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;

class AddAccountEntryListener implements View.OnClickListener {

    final PayAccountsCallback outer;

    AddAccountEntryListener(PayAccountsCallback payaccountscallback) {
        super();
        outer = payaccountscallback;
    }

    @Override
    public void onClick(View v) {
        outer.activity.startActivityForResult(new Intent(outer.activity.getApplicationContext(), PayAccountManagerActivity.class), 0);
    }
}
