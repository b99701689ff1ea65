/*
 * Click listener for one banner page: opens the banner's link URL through the common web view
 * helper. The clicked view's context is cast to an Activity, so the page must live in one.
 */
package com.fendafen.android.home.base.ui;

import android.app.Activity;
import android.view.View;

import com.fendafen.android.base.model.Banner;
import com.fendafen.android.base.webview.CommonWebViewHelper;

class BannerClickListener implements View.OnClickListener {
    final BannerBinder binder;
    final Banner banner;
    BannerClickListener(BannerBinder binder, Banner banner) {
        this.binder = binder;
        this.banner = banner;
    }
    @Override
    public void onClick(View v) {
        CommonWebViewHelper.open((Activity) v.getContext(), banner.getLinkURL(), false);
    }
}
