/*
 * A horizontal row that holds caller content beside a delete button from a merged layout, and
 * slides left to uncover that button. The list forwards touch events to handleTouchEvent. That
 * method drags the scroll offset between 0 and buttonWidth, and on release animates to fully open
 * or fully closed. It reports start and end to an OnSlideListener. Motion runs through a Scroller:
 * startScrollAnimation primes it, and computeScroll applies each step and requests the next frame
 * until it finishes.
 */
package com.fendafen.android.base.widget.deleteListview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.fendafen.android.R;

public class SlideView extends LinearLayout {

    /**
     * 静止状态
     */
    private static final int STATE_STATIC = 0;

    /**
     * 移动状态，手指离开时会产生一个滚动动画
     */
    private static final int STATE_MOVE = 1;

    private Context context;
    private int touchSlop;
    private LinearLayout contentView;
    private OnSlideListener slideListener;

    /**
     * slide state
     */
    private int state = STATE_STATIC;

    /**
     * slide view's position.
     */
    private int position;

    /**
     * button width,by default 80dp(pixel)
     */
    private int buttonWidth = 80;

    /**
     * ratio while swipe.
     */
    private float swipeRatio = 0.5f;

    private Scroller scroller;

    private int downX = 0;
    private int downY = 0;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.context = getContext();
        scroller = new Scroller(context);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(context, R.layout.activity_listview_delete_slide_view_merge, this);
        contentView = (LinearLayout) findViewById(R.id.view_content);

        // The 80 dp default becomes pixels once here; at density 2.0 it is 160 px, which is both
        // the largest scroll and the open position.
        buttonWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidth,
                getResources().getDisplayMetrics()));
    }

    public void setButtonText(CharSequence text) {
        ((TextView) findViewById(R.id.delete)).setText(text);
    }

    public void setContentView(View contentView) {
        this.contentView.addView(contentView);
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void close() {
        // The animation is skipped when the row is already at rest. The state is cleared either
        // way, so isOpen turns false at once, even while the close animation runs.
        if (this.getScrollX() != 0) {
            animateScrollTo(0, 0);
        }
        state = STATE_STATIC;
    }

    public void reset() {
        startScrollAnimation(0, 0, 0);
    }

    /**
     * @param ev
     * @return 是否处于滑动状态
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        boolean handled = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        int scrollX = this.getScrollX();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Stops a running settle animation so the finger takes over from the current
                // offset. START lets the adapter close another open row.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (slideListener != null) {
                    slideListener.onSlideStateChanged(this, OnSlideListener.STATE_SLIDE_START);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (state == STATE_MOVE) {
                    int newScrollX = 0;
                    // The row settles open once it has passed swipeRatio of the button. With 160
                    // px, a scrollX of 81 opens to 160, and 80 closes to 0.
                    if ((scrollX - buttonWidth * swipeRatio) > 0) {
                        newScrollX = buttonWidth;
                    }
                    animateScrollTo(newScrollX, 0);
                    // Turning UP into CANCEL stops the list from treating the swipe as an item
                    // click. The state changes only when a listener is set. Open stores
                    // STATE_SLIDE_END, which isOpen compares against.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    if (slideListener != null) {
                        state = (newScrollX == 0) ? STATE_STATIC : OnSlideListener.STATE_SLIDE_END;
                        slideListener.onSlideStateChanged(SlideView.this, state);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The deltas are per event, because downX and downY are overwritten after every
                // event, not only on DOWN. With no vertical movement, a step longer than touchSlop
                // starts a slide. Otherwise the horizontal step must be more than six times the
                // vertical: dx 13 and dy 2 give 6.5, which starts one.
                int deltaX = x - downX;
                int deltaY = y - downY;
                // 执行滑动操作
                if (Math.abs(deltaY) == 0) {
                    if (Math.abs(deltaX) > touchSlop) {
                        state = STATE_MOVE;
                    }
                }
                if (Math.abs(deltaY) > 0) {
                    double tan = (double) Math.abs(deltaX) / Math.abs(deltaY);
                    if (tan > 6) {
                        state = STATE_MOVE;
                    }
                }
                if (state == STATE_MOVE) {
                    // A move to the right (positive deltaX) lowers the scroll and closes the row.
                    // The result is clamped to [0, buttonWidth]: scrollX 100 with deltaX -80 gives
                    // 180, clamped to 160.
                    int newScrollX = scrollX - deltaX;
                    if (deltaX != 0) {
                        if (newScrollX < 0) {
                            newScrollX = 0;
                        } else if (newScrollX > buttonWidth) {
                            newScrollX = buttonWidth;
                        }
                        this.scrollTo(newScrollX, 0);
                    }
                }
                break;
            default:
        }
        downX = x;
        downY = y;
        // Returns true only while the state is STATE_MOVE. ListViewCompat uses this to decide
        // whether the list also receives the event.
        return (state == STATE_MOVE ? true : handled);
    }

    /**
     * @param destX
     *            最终停留的距离
     */
    private void animateScrollTo(int destX, int destY) {
        // Three milliseconds per pixel still to travel; closing from 160 px takes 480 ms.
        int duration = Math.abs(destX - this.getScrollX()) * 3;
        startScrollAnimation(destX, destY, duration);
    }

    private void startScrollAnimation(int destX, int destY, int duration) {
        int oldScrollX = getScrollX();
        scroller.startScroll(oldScrollX, 0, destX - oldScrollX, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll is finished, which ends the redraw
        // loop.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean isScrollFinished() {
        return scroller.isFinished();
    }

    /**
     * Open means a drag was released past the threshold; close clears it.
     */
    public boolean isOpen() {
        return (state == OnSlideListener.STATE_SLIDE_END);
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position
     *            the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
