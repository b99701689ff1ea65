/*
 * Caches a row's three TextViews, kept as the row view's tag.
 */
package com.fendafen.android.home.income.adapter;

import android.widget.TextView;

class OtherIncomeViewHolder {
    TextView titleText;
    TextView dateText;
    TextView moneyText;
}
