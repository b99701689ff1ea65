/*
 * Collapses a group of composer children by sending each one back to its laid-out position with
 * the ViewPropertyAnimator stored at the same index, and builds the rotation used for the toggle
 * icon. The package-visible expanded flag is the state it shares with HideAnimatorListener.
 * animateChildren clears the flag, and a child is hidden only if the flag is still false when that
 * child's move ends.
 */
package com.fendafen.android.base.widget.composer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ComposerAnimator {
  private List<ViewPropertyAnimator> animators;
  private ViewGroup container;
  boolean expanded;
  
  public static byte MODE_ONE = 0x1;
  public static byte MODE_TWO = 0x2;
  public static byte MODE_THREE = 0x3;
  public static byte MODE_FOUR = 0x4;
  public static byte MODE_FIVE = 0x5;
  public static byte MODE_SIX = 0x6;
  public static byte MODE_SEVEN = 0x7;
  public static byte MODE_EIGHT = 0x8;

  /**
   * Moves every child of the container back to its laid-out position and
   * hides it once its animation ends.
   * @param time
   *            - the number of milliseconds for the animation
   */
  public void animateChildren(int time){
    expanded = false;
    // Each child is cast to LinearLayout and needs an animator at the same index in animators.
    for (int i = 0; i < container.getChildCount(); i++) {
      // get child
      LinearLayout child = (LinearLayout) container.getChildAt(i);
      // animate child back
      ViewPropertyAnimator anim = animators.get(i);
      anim.setListener(null);
      // x and y take absolute positions, so targeting getLeft and getTop returns the child to
      // where layout placed it.
      anim.x(child.getLeft()).y(child.getTop());
      anim.setListener(new HideAnimatorListener(this, child));
      
    }
  }
  
  /**
   * Rotates around the view's centre, and fillAfter keeps the final angle once the animation ends.
   */
  public static Animation createRotateAnimation(float from, float to, int duration) {

    RotateAnimation rotateAnim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnim.setDuration(duration);
    rotateAnim.setFillAfter(true);
    return rotateAnim;
  }
}
