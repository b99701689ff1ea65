/*
 * Each start builds a new alpha animation that fades the view to 30% opacity and back without end,
 * replacing any animation already on the view.
 */
package com.fendafen.android.base.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes the car's shield icon breathe: quickly while the car is online and protected, slowly
 * while it sleeps.
 */
public class ShieldAnimator {

    private final View shieldView;

    /**
     * The context is not kept; only the view is used.
     */
    public ShieldAnimator(Context context, View shieldView) {
        this.shieldView = shieldView;
    }

    public void start(boolean online) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.3f);
        // One fade takes 800 ms online and 2000 ms otherwise. REVERSE runs every other repeat
        // backwards, so one full breath takes twice that time.
        animation.setDuration(online ? 800 : 2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        shieldView.startAnimation(animation);
    }
}
