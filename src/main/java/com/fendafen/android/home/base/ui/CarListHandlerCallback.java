/*
 * Maps message codes to showCarList: 1 passes true, 2 passes false, and any other code is ignored.
 */
package com.fendafen.android.home.base.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the loaded car list on the main thread: 1 after a successful load, 2 after a failure.
 */
class CarListHandlerCallback extends Handler {
    final SelectDefaultCarPopupWindow window;

    /**
     * The implicit Handler constructor binds to the looper of the creating thread, so this must be
     * built on the main thread for showCarList to run there.
     */
    CarListHandlerCallback(SelectDefaultCarPopupWindow window) {
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            window.showCarList(true);
            break;
        case 2:
            window.showCarList(false);
            break;
        }
    }
}
