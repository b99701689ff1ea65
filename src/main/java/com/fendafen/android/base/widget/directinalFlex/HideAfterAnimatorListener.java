/*
 * Animator callback that makes one child invisible when its move ends, unless the owning
 * FlexAnimator has set animating. INVISIBLE keeps the child's layout space. The other callbacks do
 * nothing.
 */
package com.fendafen.android.base.widget.directinalFlex;

import android.animation.Animator;
import android.view.View;

class HideAfterAnimatorListener implements Animator.AnimatorListener {

    final FlexAnimator owner;
    private View target;

    public HideAfterAnimatorListener(FlexAnimator owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!owner.animating) {
            target.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
