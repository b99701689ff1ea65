/*
 * Forwards a click on a row's holder to the adapter's OnItemDeleteListener with the position
 * captured at bind time; with no listener set, the click is ignored.
 */
package com.fendafen.android.home.base.adapter;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final int position;

	ItemDeleteClickListener(MessageListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onItemDelete(position);
		}
	}
}
