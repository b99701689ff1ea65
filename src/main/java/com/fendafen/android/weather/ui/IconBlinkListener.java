/*
 * Swaps the time-of-day icon between two fades: when the fade-out running on the activity's
 * iv_time view ends, it sets the new image and starts the fade-in it was given, so the icon
 * reappears changed.
 */
package com.fendafen.android.weather.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class IconBlinkListener implements Animation.AnimationListener {
    final WeatherDetailActivity hostActivity;
    final int imageResId;
    final AlphaAnimation fadeInAnimation;

    IconBlinkListener(WeatherDetailActivity hostActivity, int imageResId, AlphaAnimation fadeInAnimation) {
        this.hostActivity = hostActivity;
        this.imageResId = imageResId;
        this.fadeInAnimation = fadeInAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hostActivity.iv_time.setImageResource(imageResId);
        hostActivity.iv_time.startAnimation(fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
