/*
 * Holds the title, time and amount views of one balance row, kept as the row's tag.
 */
package com.fendafen.android.person.wallet.adapter;

import android.widget.TextView;

final class BalanceViewHolder {
    TextView titleView;
    TextView timeView;
    TextView amountView;
}
