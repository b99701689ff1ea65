/*
 * Receives the adapter position of the row whose holder was clicked.
 */
package com.fendafen.android.home.base.adapter;

public interface OnItemDeleteListener {
	void onItemDelete(int position);
}
