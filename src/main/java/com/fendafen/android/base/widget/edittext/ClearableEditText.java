/*
 * EditText that shows its right compound drawable as a clear button only while the field is
 * enabled, focused and non-empty, and reports taps on either side drawable to an
 * OnDrawableClickListener. Construction reads two boolean attributes and captures the left and
 * right drawables from the layout. UpperCaseTextWatcher then keeps the clear icon in step with the
 * text and, in upper-case mode, rewrites letters as they are typed. Focus changes and text changes
 * both go through updateClearDrawable, which swaps only the right drawable slot.
 */
package com.fendafen.android.base.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

/**
 * 带清除按钮的EditText
 */
public class ClearableEditText extends EditText {
    /**
     * Right drawable taken from the layout, kept here so it can be removed from the right slot and
     * put back.
     */
    private Drawable clearDrawable;
    private Drawable leftDrawable;
    private OnDrawableClickListener clickListener;
    /**
     * Package-visible so UpperCaseTextWatcher can read it; focused is shared the same way to
     * decide whether the clear icon may show.
     */
    boolean upperCaseOnly;
    boolean focused;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ClearableEditTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ClearableEditText);
        upperCaseOnly = typedArray.getBoolean(0, false);
        boolean passwordMode = typedArray.getBoolean(1, false);
        if (passwordMode) {
            // In password mode, keyboard input is limited to ASCII letters and digits.
            setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
            // The raw type keeps the digits key listener, which setInputType would replace.
            setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (!upperCaseOnly) {
                // Replaces the default password display with a transformation that returns the
                // text unchanged; in upper-case mode the transformation set below is used instead.
                setTransformationMethod(new PlainTransformation(this));
            }
        }
        if (upperCaseOnly) {
            setTransformationMethod(new UpperCaseTransformation());
        }
        Drawable[] drawables = getCompoundDrawables();
        clearDrawable = drawables[2];
        leftDrawable = drawables[0];
        addTextChangedListener(new UpperCaseTextWatcher(this));
        // Starts with the clear icon hidden, because the field has no focus yet.
        updateClearDrawable(false);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The hit zone is the total right padding, and it counts only while the icon is
                // shown.
                if (getCompoundDrawables()[2] != null && event.getX() > getWidth() - getTotalPaddingRight()) {
                    // Emptying the text runs the watcher, which hides the icon again because the
                    // length is now zero.
                    setText("");
                    if (clickListener != null) clickListener.onRightDrawableClick();
                }
                // The left hit zone is the left drawable's width plus the total left padding, e.g.
                // a 40 px icon with a total left padding of 58 px accepts any release before x =
                // 98.
                if (clickListener != null && leftDrawable != null && event.getX() < leftDrawable.getBounds().width() + getTotalPaddingLeft())
                    clickListener.onLeftDrawableClick();
                break;
        }
        // The event always reaches EditText too, so cursor placement and focus still happen after
        // an icon tap.
        return super.onTouchEvent(event);
    }

    protected void updateClearDrawable(boolean show) {
        // A disabled field never shows the icon, whatever show says.
        Drawable clearOrNot = isEnabled() && show ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearOrNot, getCompoundDrawables()[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        if (this.focused) {
            // Regaining focus brings the icon back only if text is already present.
            updateClearDrawable(getText().toString().length() >= 1);
        } else {
            updateClearDrawable(false);
        }
    }

    public void setOnDrawableClickListener(OnDrawableClickListener onDrawableClickListener) {
        this.clickListener = onDrawableClickListener;
    }
}
