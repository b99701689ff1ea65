/*
 * Keeps an application Context in a static field set through setAppContext, next to a shared
 * static lock object.
 */
package com.fendafen.android.base.database;

import android.content.Context;

public class ContextHolder {
    public static final byte[] lock = new byte[0];
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
