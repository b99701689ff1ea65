package com.fendafen.android.person.wallet.adapter;

import android.widget.TextView;

/**
 * Caches the account, date, status and amount views of one withdrawal row.
 */
final class WithdrawRecordViewHolder {
    TextView payAccountView;
    TextView dateView;
    TextView statusView;
    TextView amountView;
}
