package com.fendafen.android.base.widget.guide;

import android.graphics.RectF;

/**
 * Places a guide tip; see GuideOverlay.LayoutCallback. Callbacks implement it under one of two
 * names, onLayout or calculatePosition; each calls the other, so an implementation overrides one.
 */
public interface LayoutCallback {
    default void onLayout(float rightMargin, float bottomMargin, RectF anchor, PositionInfo outInfo) {
        calculatePosition(rightMargin, bottomMargin, anchor, outInfo);
    }

    default void calculatePosition(float rightMargin, float bottomMargin, RectF anchor, PositionInfo outInfo) {
        onLayout(rightMargin, bottomMargin, anchor, outInfo);
    }
}
