/*
 * Caches a row's text views, edit-mode checkbox and holder container once per row view, so the
 * adapters in this package fill rows without repeated findViewById calls.
 */
package com.fendafen.android.home.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendafen.android.R;

public final class MessageViewHolder {
	TextView title;
	TextView time;
	TextView desc;
	CheckBox checkBox;
	ViewGroup holder;

	public MessageViewHolder(View view) {
		title = (TextView) view.findViewById(R.id.title);
		time = (TextView) view.findViewById(R.id.time);
		desc = (TextView) view.findViewById(R.id.desc);

		checkBox = (CheckBox) view.findViewById(R.id.cb_check);
		holder = (ViewGroup) view.findViewById(R.id.holder);
	}
}
