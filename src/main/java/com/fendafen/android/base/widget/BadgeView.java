/*
 * Sets itself up in the constructor. It styles the TextView as a rounded pill, then swaps the
 * target out of its parent for a FrameLayout that holds both the target and the badge. The caller
 * sets the text and calls show or hide; the layout does not change after construction.
 */
package com.fendafen.android.base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown on the top right corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place in the parent. Hidden until show().
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF3B30);
        // A radius far larger than the badge's height rounds both ends into a pill.
        background.setCornerRadius(100);
        setBackgroundDrawable(background);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        // Only the horizontal padding is set, in raw pixels; the vertical padding the TextView
        // already has is kept.
        setPadding(10, getPaddingTop(), 10, getPaddingBottom());
        setVisibility(View.GONE);

        // The target must already sit in a ViewGroup parent, because the cast and indexOfChild
        // depend on it.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The index and layout params are read before the target is removed, so the container
        // takes exactly the target's slot and size in the parent.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        // The target fills the container. The badge is added last, so it is drawn on top and
        // floats over the target's top-right corner.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
