/*
 * Toggles the checked state of a tapped message row in edit mode, both in the adapter's selection
 * and in the row's checkbox.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;

import com.fendafen.android.R;

class ItemCheckListener
		implements AdapterView.OnItemClickListener
{

	final MessageListActivity activity;

	ItemCheckListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Adapter adapter = parent.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// Header rows shift the list positions. With one header, a tap at position 1 becomes
			// data index 0.
			position -= ((HeaderViewListAdapter) adapter).getHeadersCount();
		}

		boolean check = !activity.adapter.isChecked(position);
		activity.adapter.setChecked(position, check);
		((CheckBox) view.findViewById(R.id.cb_check)).setChecked(check);
	}

}
