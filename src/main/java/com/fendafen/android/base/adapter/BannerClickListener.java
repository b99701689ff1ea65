/*
 * Opens a banner's link URL in the in-app web view when its view is tapped, using the clicked
 * view's context as the host Activity, so the banner view must belong to an Activity.
 */
package com.fendafen.android.base.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.fendafen.android.base.model.Banner;
import com.fendafen.android.base.webview.CommonWebViewHelper;

class BannerClickListener implements android.view.View.OnClickListener {
    final PagerAdapter adapter;
    final Banner banner;

    BannerClickListener(PagerAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        CommonWebViewHelper.open((Activity) v.getContext(), banner.getLinkURL(), false);
    }
}
