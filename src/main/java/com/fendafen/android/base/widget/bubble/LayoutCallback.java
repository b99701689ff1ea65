/*
 * Takes the same arguments as GuideOverlay.LayoutCallback; bubble.DialogBuilder.attach adapts it
 * by calling layoutShareView.
 */
package com.fendafen.android.base.widget.bubble;

import android.graphics.RectF;

/**
 * Places a bubble; see GuideOverlay.LayoutCallback.
 */
public interface LayoutCallback {
    void layoutShareView(float rightMargin, float bottomMargin, RectF anchor, PositionInfo outInfo);
}
