/*
 * Adapts GuideOverlay to the bubble types. attach wraps each bubble.LayoutCallback in a
 * GuideOverlay.LayoutCallback, and newPositionInfo hands out bubble.PositionInfo, so the wrapper's
 * cast succeeds.
 */
package com.fendafen.android.base.widget.bubble;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.fendafen.android.base.widget.GuideOverlay;

/**
 * GuideOverlay taking bubble.* callbacks.
 */
public class DialogBuilder extends GuideOverlay {

    public DialogBuilder(Context context) {
        super(context);
    }

    /**
     * shape is GuideOverlay.SHAPE_RECT or SHAPE_CIRCLE.
     */
    public DialogBuilder attach(View anchor, int shape, int layoutRes, final com.fendafen.android.base.widget.bubble.LayoutCallback callback) {
        addGuide(anchor, shape, layoutRes, new GuideOverlay.LayoutCallback() {
            @Override
            public void layout(float rightMargin, float bottomMargin, RectF anchor, GuideOverlay.PositionInfo outInfo) {
                // The cast holds because the newPositionInfo override below creates every
                // PositionInfo that show passes in.
                callback.layoutShareView(rightMargin, bottomMargin, anchor, (com.fendafen.android.base.widget.bubble.PositionInfo) outInfo);
            }
        });
        return this;
    }

    public DialogBuilder setOnDismiss(com.fendafen.android.base.widget.bubble.DismissCallback callback) {
        // bubble.DismissCallback extends GuideOverlay.DismissCallback, so it is stored as it is.
        setDismissCallback(callback);
        return this;
    }

    @Override
    protected GuideOverlay.PositionInfo newPositionInfo() {
        return new com.fendafen.android.base.widget.bubble.PositionInfo();
    }
}
