/*
 * Called after any selection change; it carries no data, so read getCheckedItems() for the state.
 */
package com.fendafen.android.home.base.adapter;

public interface OnSelectionChangedListener {
	void onSelectionChanged();
}
