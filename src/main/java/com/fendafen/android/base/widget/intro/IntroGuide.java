package com.fendafen.android.base.widget.intro;

import android.content.Context;
import android.view.View;

import com.fendafen.android.base.widget.GuideOverlay;

/**
 * GuideOverlay with one target.
 */
public class IntroGuide extends GuideOverlay {

    public IntroGuide(Context context) {
        super(context);
    }

    /**
     * shape is GuideOverlay.SHAPE_RECT or SHAPE_CIRCLE.
     */
    public IntroGuide setTarget(View target, int shape, int layoutRes, GuideOverlay.LayoutCallback callback) {
        addGuide(target, shape, layoutRes, callback);
        return this;
    }

    public IntroGuide setListener(IntroGuideListener listener) {
        setDismissCallback(listener);
        return this;
    }
}
