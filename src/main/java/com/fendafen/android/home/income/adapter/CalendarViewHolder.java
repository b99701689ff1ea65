/*
 * Caches a calendar cell's day TextView, kept as the cell view's tag.
 */
package com.fendafen.android.home.income.adapter;

import android.widget.TextView;

class CalendarViewHolder {
    TextView dayText;
}
