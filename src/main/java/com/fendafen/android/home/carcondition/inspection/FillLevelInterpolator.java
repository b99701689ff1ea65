/*
 * An animation interpolator that leaves timing linear but, on each frame, sets a ClipDrawable
 * level from the animated position so the drawable appears to fill as the view moves.
 */
package com.fendafen.android.home.carcondition.inspection;

import android.graphics.drawable.ClipDrawable;
import android.view.animation.LinearInterpolator;

final class FillLevelInterpolator extends LinearInterpolator {

    final int viewHeight;
    final int containerHeight;
    final ClipDrawable drawable;

    FillLevelInterpolator(int viewHeight, int containerHeight, ClipDrawable drawable) {
        this.viewHeight = viewHeight;
        this.containerHeight = containerHeight;
        this.drawable = drawable;
    }

    @Override
    public float getInterpolation(float x) {
        // containerHeight / 2 is integer division. With viewHeight 200 and containerHeight 40, x
        // of 0 gives level 1000 and clip 9000, and x of 1 gives level 9000 and clip 1000, within
        // ClipDrawable's 0 to 10000 range.
        float y = containerHeight / 2 + (viewHeight - containerHeight) * x;
        int level = (int) (10000 * y / viewHeight);
        int clip = 10000 - level;
        drawable.setLevel(clip);
        return x;
    }
}
