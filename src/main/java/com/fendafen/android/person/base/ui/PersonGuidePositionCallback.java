/*
 * Computes where the person guide appears relative to its anchor view's absolute rectangle. It
 * writes the result into the PositionInfo it is given, and the x and y placements depend only on
 * absRect.
 */
package com.fendafen.android.person.base.ui;

import android.graphics.RectF;

import com.fendafen.android.base.widget.guide.LayoutCallback;
import com.fendafen.android.base.widget.guide.PositionInfo;

/**
 * 位置回调
 */
class PersonGuidePositionCallback implements LayoutCallback {

    final PersonGuideRunnable owner;

    @Override
    public void onLayout(float x, float y, RectF absRect, PositionInfo info) {
        // Places the guide just below the anchor; e.g. right 400 and bottom 300 give x 180 and y
        // 300.
        info.y = absRect.top + absRect.height(); // 纵坐标
        info.x = absRect.right / 2.0F - 20F; // 横坐标
    }

    PersonGuidePositionCallback(PersonGuideRunnable outer) {
        owner = outer;
    }
}
