/*
 * Caches a violation result row's four text views, stored in the row's tag.
 */
package com.fendafen.android.person.base.adapter;

import android.widget.TextView;

class ResultViewHolder {
	public TextView timeText;
	public TextView locationText;
	public TextView itemText;
	public TextView dealStatusText;
}
