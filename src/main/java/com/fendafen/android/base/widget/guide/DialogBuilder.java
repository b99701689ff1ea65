/*
 * Adapts GuideOverlay to the guide types. Every guide added here is cut as a rectangle, and its
 * guide.LayoutCallback is called through onLayout with a guide.PositionInfo.
 */
package com.fendafen.android.base.widget.guide;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.fendafen.android.base.widget.GuideOverlay;

/**
 * GuideOverlay taking guide.* callbacks.
 */
public class DialogBuilder extends GuideOverlay {

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder addGuide(View anchor, int layoutRes, final com.fendafen.android.base.widget.guide.LayoutCallback callback) {
        // An overload with no shape argument; the four-argument GuideOverlay.addGuide can still be
        // called too.
        addGuide(anchor, SHAPE_RECT, layoutRes, new GuideOverlay.LayoutCallback() {
            @Override
            public void layout(float rightMargin, float bottomMargin, RectF anchor, GuideOverlay.PositionInfo outInfo) {
                // The cast holds because the newPositionInfo override below supplies every
                // PositionInfo handed in.
                callback.onLayout(rightMargin, bottomMargin, anchor, (com.fendafen.android.base.widget.guide.PositionInfo) outInfo);
            }
        });
        return this;
    }

    @Override
    protected GuideOverlay.PositionInfo newPositionInfo() {
        return new com.fendafen.android.base.widget.guide.PositionInfo();
    }
}
