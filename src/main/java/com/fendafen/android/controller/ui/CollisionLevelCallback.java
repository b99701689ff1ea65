/*
 * Receives the car snapshot that CollisionSettingWindow requests and shows the stored collision
 * level. onFinish() counts the loading dialog down once, which is one of the two counts set there.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

import java.util.Map;

class CollisionLevelCallback extends Callback<Map<String, String>> {
    final CollisionSettingWindow window;

    CollisionLevelCallback(CollisionSettingWindow window) {
        this.window = window;
    }

    @Override
    public void onSuccess(Map<String, String> attrs, String requestId) {
        String level = attrs.get("collisionLevel");
        // A missing or empty level falls back to 1, the slight level.
        if (AppUtils.isEmptyString(level))
            level = "1";
        this.window.showLevel(Integer.parseInt(level));
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.showToast(this.window, "获取已设定等级信息异常！请稍后再试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.window.getLoadingDialog().countDown();
    }
}
