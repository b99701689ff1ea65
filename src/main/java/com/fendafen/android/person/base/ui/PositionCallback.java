/*
 * Places the guide overlay's content at the anchor's right edge and at the anchor height plus
 * absY; for an anchor 40 high and absY 100, y becomes 140.
 */
package com.fendafen.android.person.base.ui;

import android.graphics.RectF;

import com.fendafen.android.base.widget.GuideOverlay;

class PositionCallback implements GuideOverlay.LayoutCallback{
	final PersonFragmentCallback fragmentCallback;
		
	PositionCallback(PersonFragmentCallback adapter) {
		this.fragmentCallback = adapter;
	}
	
	@Override
	public void layout(float absX, float absY, RectF anchorPos, GuideOverlay.PositionInfo outInfo) {
		outInfo.x = anchorPos.right;
		outInfo.y = anchorPos.height() + absY;
	}
}
