/*
 * Attached to one child for each collapse move, and acts only when that move ends. It hides the
 * child at that point unless the shared ComposerAnimator has been marked expanded again in the
 * meantime.
 */
package com.fendafen.android.base.widget.composer;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {

  final ComposerAnimator animator;
  private View view;

  public HideAnimatorListener(ComposerAnimator animator, View view) {
    this.animator = animator;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  /** Hides the view at the end of the animation unless the composer is expanded **/
  @Override
  public void onAnimationEnd(Animator animation) {
    // The flag is checked at the end of the move rather than at its start, so re-expanding during
    // a collapse keeps the child visible.
    if (!animator.expanded) {
      view.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
      
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

}
