/*
 * Copies the arrow image's width onto the flex at the first global layout, then removes itself so
 * later layout passes do not rerun it.
 */
package com.fendafen.android.base.widget.directinalFlex;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class ArrowWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    ImageView arrow;
    DirectinalFlex flex;

    @Override
    public void onGlobalLayout() {
        arrow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        flex.arrowWidth = arrow.getWidth();
    }
}
