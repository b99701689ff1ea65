/*
 * Click listener for a back button that closes the given BaseActivity through its
 * finishWithAnimation.
 */
package com.fendafen.android.base;

import android.view.View;

/**
 * 返回按钮事件，默认退出页面。
 */
class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }

}
