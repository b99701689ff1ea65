/*
 * A listener that calls DatePickerPopup.dismiss when the animation it is set on ends; start and
 * repeat events are ignored.
 */
package com.fendafen.android.base.widget.datepicker;

import android.view.animation.Animation;

/**
 * Dismisses the popup once its slide-out animation has ended.
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final DatePickerPopup popup;

    DismissAnimationListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the last frame, so the popup stays visible until the slide-out has finished.
        popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
