/*
 * Animates a container's children back to their laid-out positions and builds the arrow's
 * rotation. animateChildren pairs child i with animators entry i and moves it to its left and top.
 * It attaches a HideAfterAnimatorListener that hides the child at the end while animating is
 * false.
 */
package com.fendafen.android.base.widget.directinalFlex;

import android.annotation.TargetApi;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import java.util.List;

@TargetApi(12)
public class FlexAnimator {

    public static byte DIRECTION_1 = 0x01; // 1
    public static byte DIRECTION_2 = 0x02; // 2
    public static byte DIRECTION_3 = 0x03; // 3
    public static byte DIRECTION_4 = 0x04; // 4
    public static byte DIRECTION_5 = 0x05; // 5
    public static byte DIRECTION_6 = 0x06; // 6
    public static byte DIRECTION_7 = 0x07; // 7
    public static byte DIRECTION_8 = 0x08; // 8

    private ViewGroup container;
    private List<ViewPropertyAnimator> animators;
    boolean animating;

    public void animateChildren(int duration) {
        // Cleared before the loop, so the listeners attached below hide their children when their
        // moves end.
        animating = false;

        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) container.getChildAt(i);
            ViewPropertyAnimator animator = animators.get(i);
            animator.setListener(null);
            animator.x(child.getLeft())
                    .y(child.getTop());
            animator.setListener(new HideAfterAnimatorListener(this, child));
        }
    }

    /**
     * 创建一个箭头旋转动画
     */
    public static Animation createRotateAnimation(float fromDegrees, float toDegrees, int duration) {
        // 此处设置支点为 View 的中心
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Duration is in milliseconds; DirectinalFlex passes its 300.
        anim.setDuration(duration);
        // 不回到原处
        anim.setFillAfter(true);
        return anim;
    }
}
