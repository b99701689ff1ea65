package com.fendafen.android.home.mileage.ui;

import android.view.View;

class PanelSlideListener implements com.sothree.slidinguppanel.d {
    final MileageDetailActivity activity;

    PanelSlideListener(MileageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View panel, float slideOffset) {
        // The top layout fades with the slide offset, from transparent at 0 to opaque at 1.
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.topLayout.setAlpha(slideOffset);
    }

    @Override
    public void a(View panel) {
        // These two callbacks only hide or show the top layout, without changing its alpha.
        activity.topLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void b(View panel) {
        activity.topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(View panel) {

    }

    @Override
    public void d(View panel) {

    }
}
