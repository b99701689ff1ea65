/*
 * Listens for collision-setting results and acts only on those whose request id equals the
 * window's pendingData; null or other ids are ignored. A match posts to the UI thread. Success
 * shows a toast, hides the dialog and closes the window. Failure shows a toast and hides the
 * dialog, leaving the window open for another try.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class SettingResultCallback extends Callback<String> {
    final CollisionSetCallback parent;

    SettingResultCallback(CollisionSetCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String requestId, String content) {
        if (requestId == null || !requestId.equals(parent.window.pendingData)) {
            return;
        }
        parent.window.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(parent.window, "设置成功");
                parent.window.getLoadingDialog().hide();
                parent.window.finishWithAnimation();
            }
        });
    }

    @Override
    public void onFailure(int status, String requestId) {
        if (requestId == null || !requestId.equals(parent.window.pendingData)) {
            return;
        }
        parent.window.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(parent.window, "设置失败！请稍后再试");
                parent.window.getLoadingDialog().hide();
            }
        });
    }
}
