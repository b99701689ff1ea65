/*
 * Opens the URL given at construction in the common web view when a view in the message detail
 * screen is clicked.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

import com.fendafen.android.base.webview.CommonWebViewHelper;

/**
 * 消息二级界面跳转URL监听器
 */

class WebUrlClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    final String url;

    WebUrlClickListener(MessageDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        CommonWebViewHelper.open(activity, url,false);
    }
}
