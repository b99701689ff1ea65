/*
 * After the default car changes, clears the car-controller cache and closes the picker window with
 * RESULT_OK. A failure only shows a toast.
 */
package com.fendafen.android.home.base.ui;

import android.app.Activity;
import android.os.Build;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.util.ToastUtils;

class SetDefaultCarCallback extends Callback<String> {

    final CarSelectClickListener parent;
    
    SetDefaultCarCallback(CarSelectClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onSuccess(String t, String message) {
        WeatherCaches.getCarControllerCache().clear();
        // isDestroyed() is only available from API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A window destroyed while the request ran is left alone; below API 17 there is no
            // check and the window is always finished.
            if (!parent.window.isDestroyed()) {
                parent.window.setResult(Activity.RESULT_OK);
                parent.window.finishWithAnimation();
            }
        } else {
            parent.window.setResult(Activity.RESULT_OK);
            parent.window.finishWithAnimation();
        }
    }
    
    @Override
    public void onFailure(int errorCode, String message) {
        ToastUtils.showToast(parent.window, "设置默认车辆失败");
    }
}
