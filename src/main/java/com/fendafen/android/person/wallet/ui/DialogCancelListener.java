/*
 * Dialog button handler for PayAccountManagerActivity whose click does nothing, so pressing that
 * button has no effect beyond what the dialog itself does.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{

    final  PayAccountManagerActivity activity;

    DialogCancelListener(PayAccountManagerActivity activity1)
    {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
