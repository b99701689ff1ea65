/*
 * Dialog button handler for WithdrawActivity whose click does nothing, so pressing that button has
 * no effect beyond what the dialog itself does.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{

    final WithdrawActivity activity;

    DialogDismissListener(WithdrawActivity withdrawactivity)
    {
        super();
        activity = withdrawactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
