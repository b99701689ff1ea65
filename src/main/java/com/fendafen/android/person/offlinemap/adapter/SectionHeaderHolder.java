/*
 * Holds the title text view of one section header row.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.widget.TextView;

final class SectionHeaderHolder {
    TextView titleText;
}
