/*
 * Handles a failed setting submit when run: it hides the window's loading dialog first, then shows
 * a long toast chosen by the error code, and finally clears pendingData.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.util.ToastUtils;

class SubmitFailedRunnable implements Runnable {
    /**
     * Gives access to the window whose dialog and pendingData this task changes.
     */
    final CollisionSettingCallback outer;

    final int errCode;

    SubmitFailedRunnable(CollisionSettingCallback callback, int code) {
        this.outer = callback;
        this.errCode = code;
    }

    @Override
    public void run() {
        this.outer.window.getLoadingDialog().hide();
        // Error code 2 gets the timeout message; any other code gets the general failure message.
        if (this.errCode == 2) {
            ToastUtils.showLongToast(this.outer.window, "设备没有响应，设置超时！请稍后再试");
        } else {
            ToastUtils.showLongToast(this.outer.window, "设定失败！请稍后再试");
        }

        // Resets to "-1" so later results for the failed request are ignored.
        this.outer.window.pendingData = "-1";
    }
}
