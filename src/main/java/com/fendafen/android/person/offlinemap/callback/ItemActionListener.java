/*
 * Per-row actions on one city's download: remove, update, pause, start.
 */
package com.fendafen.android.person.offlinemap.callback;

public interface ItemActionListener {
	void onItemRemove(int cityId);
	void onItemUpdate(int cityId);
	void onItemPause(int cityId);
	void onItemStart(int cityId);
}
