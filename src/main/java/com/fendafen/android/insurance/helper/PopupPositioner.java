/*
 * Places the scan guide relative to its anchor: right is the anchor's width plus the container's
 * width, and bottom is the anchor's bottom edge. For a 48-wide anchor with top 40 and height 48 in
 * a 300-wide container, right is 348 and bottom is 88.
 */
package com.fendafen.android.insurance.helper;

import android.graphics.RectF;

import com.fendafen.android.base.widget.guide.LayoutCallback;
import com.fendafen.android.base.widget.guide.PositionInfo;

class PopupPositioner implements LayoutCallback {
	final Runnable owner;

	PopupPositioner(Runnable owner) {
		this.owner = owner;
	}

	@Override
	public void onLayout(float containerWidth, float containerHeight,
			RectF anchorRectF, PositionInfo outPositionInfo) {
		outPositionInfo.right = anchorRectF.width()+containerWidth;
		outPositionInfo.bottom = anchorRectF.top + anchorRectF.height();
	}
}
