/*
 * guide.DialogBuilder.addGuide wraps an implementation and calls onLayout with the margins
 * GuideOverlay.show works out.
 */
package com.fendafen.android.base.widget.guide;

import android.graphics.RectF;

/**
 * Places a guide tip; see GuideOverlay.LayoutCallback. Callbacks implement it as onLayout.
 */
public interface LayoutCallback {
    void onLayout(float rightMargin, float bottomMargin, RectF anchor, PositionInfo outInfo);
}
