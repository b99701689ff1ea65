/*
 * Forwards a delete click, with its captured position, to the adapter's current listener, and does
 * nothing when none is set.
 */
package com.fendafen.android.person.wallet.adapter;

import android.view.View;

class PayAccountClickListener implements View.OnClickListener {
    final PayAccountAdapter adapter;
    final int position;

    PayAccountClickListener(PayAccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onDelete(position);
    }

}
