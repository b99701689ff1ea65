/*
 * Reports a failure to the listener by passing the Exception.
 */
package com.fendafen.android.base.scanner.view;

public interface ErrorCallback {
    public void onError(Exception e);
}
