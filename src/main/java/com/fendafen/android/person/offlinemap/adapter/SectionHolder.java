/*
 * Holds the title text view of one section row, plus the adapter it belongs to.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.widget.TextView;

final class SectionHolder {
    final OfflineMapListAdapter owner;
    TextView titleText;

    SectionHolder(OfflineMapListAdapter ownerInstance) {
        this.owner = ownerInstance;
    }
}
