/*
 * Receives the list position of a row whose delete control was tapped.
 */
package com.fendafen.android.person.wallet.adapter;

public interface OnDeleteListener {
	public void onDelete(int position);
}
