/*
 * A layout for a group of buttons with an arrow that collapses the group. The constructor reads
 * the arrow's width, height and margin from styled attributes into FlexAttributes. Each button
 * click goes through FlexClickWrapper, which calls toggle to animate the buttons and rotate the
 * arrow, then runs the caller's listener.
 */
package com.fendafen.android.base.widget.directinalFlex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fendafen.android.Styleables;

/**
 * @description 带箭头的可收起功能按钮组
 * 
 */
public class DirectinalFlex extends RelativeLayout {

    public static byte DIRECTION_1 = 0x01; // 1
    public static byte DIRECTION_2 = 0x02; // 2
    public static byte DIRECTION_3 = 0x03; // 3
    public static byte DIRECTION_4 = 0x04; // 4
    public static byte DIRECTION_5 = 0x05; // 5
    public static byte DIRECTION_6 = 0x06; // 6
    public static byte DIRECTION_7 = 0x07; // 7
    public static byte DIRECTION_8 = 0x08; // 8

    private ImageView arrow;
    private int duration = 300;
    private boolean expanded = false;
    /**
     * arrow's width while layout.
     */
    int arrowWidth;
    private FlexAnimator animator;
    private LinearLayout[] items;
    private Context context;

    private FlexAttributes attributes;

    public DirectinalFlex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray array = this.context.obtainStyledAttributes(attrs, Styleables.DirectinalFlex);
        attributes = new FlexAttributes();
        // Unset width and height default to -1 and margin to 5. getDimension returns pixels, which
        // the int cast truncates.
        attributes.arrowWidth = (int) array.getDimension(0, -1.0F);
        attributes.arrowHeight = (int) array.getDimension(1, -1.0F);
        attributes.arrowMargin = (int) array.getDimension(2, 5.0F);
        array.recycle();
    }

    public DirectinalFlex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void toggle() {
        animator.animateChildren(duration);
        // The arrow turns from -270 to 0 degrees and holds its final pose. expanded is always
        // cleared, so toggle never reopens the group.
        arrow.startAnimation(FlexAnimator.createRotateAnimation(-270, 0, duration));
        expanded = false;
    }

    public void setButtonsOnClickListener(View.OnClickListener listener) {
        // A null array or null entry is skipped; each button gets its own wrapper around the same
        // listener.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null)
                    items[i].setOnClickListener(new FlexClickWrapper(this, listener));
            }
        }
    }

}
