package com.fendafen.android.base.widget.composer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * There is no Context-only constructor, so this layout can only be created through inflation with
 * attributes.
 */
@SuppressLint("ViewConstructor")
public class ComposerLayout extends RelativeLayout {
  private ComposerAnimator animator;
  private boolean isExpanded = false;
  private boolean isAnimating = false;
  private int animationDuration = 300;
  private Context context;
  private LinearLayout[] buttons;
  private ImageView toggleIcon;
  
  /**
   * Different Modes for show/hide icon positions
   */
  public static byte MODE_ONE = 0x1;
  public static byte MODE_TWO = 0x2;
  public static byte MODE_THREE = 0x3;
  public static byte MODE_FOUR = 0x4;
  public static byte MODE_FIVE = 0x5;
  public static byte MODE_SIX = 0x6;
  public static byte MODE_SEVEN = 0x7;
  public static byte MODE_EIGHT = 0x8;
  
  /**
   * Sets up from xml
   * 
   * @param context
   *          - Context to reference resources.
   * @param attrs
   *          - AttributeSet containing info
   */
  public ComposerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  
  public ComposerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }
  
  /**
   * Calling for collapsing the view
   */
  public void collapse() {
    // Children move back to their laid-out positions, and the toggle icon rotates from -270 back
    // to 0 over the same duration. isAnimating is cleared at once, not when the animation ends.
    animator.animateChildren(animationDuration);
    // animate rotation
    toggleIcon.startAnimation(ComposerAnimator.createRotateAnimation(-270.0f, 0.0f, animationDuration));
    isAnimating = false;
  }
  
  /**
   * Sets the click listener on each composer button; a click also collapses the layout
   * 
   * @param listener
   *          - listener for on click
   */
  public void setButtonsOnClickListener(View.OnClickListener listener) 
    {
    if(buttons != null)
    {
      // Null slots are skipped. Each button gets its own wrapper, so a click collapses the layout
      // before the caller's listener runs.
      for (int i = 0; i < buttons.length; i++) {
        if(buttons[i] != null)
          buttons[i].setOnClickListener(new ComposerClickListener(this, listener));
      }
    }
  }
}
