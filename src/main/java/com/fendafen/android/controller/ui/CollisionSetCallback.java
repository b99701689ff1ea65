/*
 * Handles the gate query from CollisionSettingWindow; both outcomes count down the shared loading
 * dialog on the UI thread.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class CollisionSetCallback extends Callback<Void> {
    final CollisionSettingWindow window;

    CollisionSetCallback(CollisionSettingWindow window) {
        this.window = window;
    }

    @Override
    public void onSuccess(Void data, String msg) {
        window.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                window.getLoadingDialog().countDown();
            }
        });
        // The listener for setting results is added only after a successful query, and it filters
        // results by the window's pendingData.
        window.collisionHelper.addMsgListener(new SettingResultCallback(this));
    }

    @Override
    public void onFailure(int status, String msg) {
        window.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                window.getLoadingDialog().countDown();
                ToastUtils.showToast(window, "连接服务器异常！请稍后再试");
            }
        });
    }

}
