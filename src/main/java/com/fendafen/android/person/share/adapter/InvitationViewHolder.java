/*
 * Caches one invitation row's child views so that InvitationAdapter.getView can bind recycled rows
 * without new lookups; the adapter fills the fields right after construction.
 */
package com.fendafen.android.person.share.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InvitationViewHolder {

    final InvitationAdapter adapter;

    InvitationViewHolder(InvitationAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameText;
    TextView descText;
    TextView timeText;
    TextView moneyText;
    ImageView avatar;

}
