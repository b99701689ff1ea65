/*
 * Vertical index bar that draws the entries of LETTERS stacked in equal slots and maps touches to
 * them. While a finger is down, each move into a new slot calls the listener with that letter,
 * shows it in the optional hint TextView, highlights it and redraws. Lifting the finger clears the
 * selection and hides the hint. selectedIndex links touch handling to drawing.
 */
package com.fendafen.android.base.widget.sortIndexListview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;

public class SideBar extends View {
    // 触摸事件
    private LetterChangedListener listener;
    // 显示字母
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private TextView hintView;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();// 获取对应高度
        int width = getWidth();// 获取对应宽度
        // Integer division: for example, a 540 px bar gives 540 / 27 = 20 px per slot, and any
        // remainder is left unused at the bottom.
        int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {

            // The paint is set up again for every letter because reset() at the end of each pass
            // clears all settings, including the highlight.
            paint.setColor(getResources().getColor(R.color.base_theme_color_orange));

            // 设置字体
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // 设置字体大小
            paint.setTextSize(30);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // 计算每一个字母的起点，都占一个单位，最后要除以2，保证字显示在单位中心
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i; for example, slot 0 draws at y = 20 with
            // 20 px slots.
            float yPos = singleHeight * (i + 1);
            canvas.drawText(LETTERS[i], xPos, yPos, paint);

            paint.reset();// 重置画笔
        }

    }

    /**
     * 重写事件的分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();

        int oldSelectedIndex = selectedIndex;
        LetterChangedListener listener = this.listener;

        // Maps y to a slot by proportion: y = 250 in a 540 px bar gives 250 / 540 * 27 = 12.5,
        // truncated to 12, which is "M". A y past the bottom gives 27 or more, which is ignored
        // below, while a small negative y truncates to 0.
        final int index = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP clears the selection; every other action, including the first
                // down, takes the default branch.
                setSelected(false);
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setSelected(true);
                // Only a change of slot notifies, so moves within one slot do nothing.
                if (oldSelectedIndex != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[index]);
                        }

                        if (hintView != null) {
                            hintView.setText(LETTERS[index]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Always true, so the bar consumes every touch and receives the rest of the gesture.
        return true;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

}
