/*
 * Renames two bubble.DialogBuilder calls: setTarget forwards to attach and setListener to
 * setDismissCallback. Each returns this as an IntroGuide, so chained calls keep that type.
 */
package com.fendafen.android.base.widget.intro;

import android.content.Context;
import android.view.View;

import com.fendafen.android.base.widget.bubble.DialogBuilder;

/**
 * The bubble DialogBuilder under the names home/map uses: one target and a listener told when the
 * intro closes.
 */
public class IntroGuide extends DialogBuilder {

    public IntroGuide(Context context) {
        super(context);
    }

    /**
     * shape is GuideOverlay.SHAPE_RECT or SHAPE_CIRCLE.
     */
    public IntroGuide setTarget(View target, int shape, int layoutRes, com.fendafen.android.base.widget.bubble.LayoutCallback callback) {
        // Each call adds another target, and earlier targets are kept.
        attach(target, shape, layoutRes, callback);
        return this;
    }

    public IntroGuide setListener(IntroGuideListener listener) {
        // The listener is passed where a GuideOverlay.DismissCallback is expected, so
        // IntroGuideListener must be one.
        setDismissCallback(listener);
        return this;
    }
}
