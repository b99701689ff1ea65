/*
 * Links the detail screen's top layout to the sliding panel: it is shown while sliding, hidden
 * when collapsed and shown when expanded; anchored and hidden states leave it unchanged.
 */
package com.fendafen.android.home.mileage.ui;

import android.view.View;

class PanelSlideListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
    final MileageDetailActivity activity;

    PanelSlideListener(MileageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        activity.topLayout.setVisibility(View.VISIBLE);
        // Alpha follows the slide offset, so 0.5 makes it half transparent; expanding later keeps
        // the last alpha set here.
        activity.topLayout.setAlpha(slideOffset);
    }

    @Override
    public void onPanelCollapsed(View panel) {
        activity.topLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPanelExpanded(View panel) {
        activity.topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    @Override
    public void onPanelHidden(View panel) {

    }
}
