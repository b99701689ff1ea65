/*
 * Callback that hands a single string to a listener.
 */
package com.fendafen.android.person.base.view;

public interface TextCallback {
	public void onText(String text);
}
