/*
 * Tells whether the last input box is filled after each focus or text change.
 */
package com.fendafen.android.base.widget.serialnumber;

public interface SerialNumberCompletionCallback {

    public void onCompletion();

    public void onIncomplete();
}
