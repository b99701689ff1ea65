/*
 * Sizes the map share bubble created by MapHelper.createShareBubble from its anchor view.
 */
package com.fendafen.android.home.base.helper;

import android.graphics.RectF;

import com.fendafen.android.base.widget.bubble.LayoutCallback;
import com.fendafen.android.base.widget.bubble.PositionInfo;

/**
 * 设置分享框大小.
 */
class ShareViewLayoutListener implements LayoutCallback {

    final MapHelper mapHelper;

    ShareViewLayoutListener(MapHelper mapHelper) {
        super();
        this.mapHelper = mapHelper;
    }

    @Override
    public void layoutShareView(float positionX, float positionY, RectF anchorViewRect, PositionInfo info) {
        // Right and bottom are the anchor's width and height added to the given position; an
        // anchor 100 wide at x 20 gives right 120.
        info.right = anchorViewRect.width() + positionX;
        info.bottom = anchorViewRect.height() + positionY;
    }
}
