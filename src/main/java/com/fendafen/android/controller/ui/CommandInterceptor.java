/*
 * Hook that CarControlWindow calls instead of sending a tapped command.
 */
package com.fendafen.android.controller.ui;

public interface CommandInterceptor {
    void intercept();
}
