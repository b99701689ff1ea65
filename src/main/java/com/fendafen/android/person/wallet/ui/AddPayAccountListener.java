/*
 * Click handler on the account manager screen that opens AddPayAccountActivity for a result under
 * request code 0, passing an int extra named type with the value 2.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;

class AddPayAccountListener implements View.OnClickListener
{

    final PayAccountManagerActivity activity;

    AddPayAccountListener(PayAccountManagerActivity paymanageractivity)
    {
        super();
        activity = paymanageractivity;
    }

    @Override
    public void onClick(View txt)
    {
        Intent intent = new Intent(activity.getApplicationContext(), AddPayAccountActivity.class);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, 0);
    }
}
