/*
 * Delivers location outcomes to the home fragment: message 1 calls locateCity(true), message 2
 * calls locateCity(false), and other codes are ignored. The fragment is held only weakly, so after
 * it is collected a message is dropped.
 */
package com.fendafen.android.home.base.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MainHandler extends Handler {
    private WeakReference<HomeFragment> fragmentRef;
    public MainHandler(HomeFragment fragment) {
        fragmentRef = new WeakReference<HomeFragment>(fragment);
    }
    
    @Override
    public void handleMessage(Message msg) {
        HomeFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
        case 1:
            fragment.locateCity(true);
            break;
        case 2:
            fragment.locateCity(false);
            break;
        }
    }
}
