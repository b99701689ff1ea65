/*
 * Horizontal tab strip whose tabs are TextViews built from a list of titles, all given equal
 * width, with a coloured bar drawn under the selected one. Touch handling follows a single active
 * pointer to tell a drag from a tap, and only a release without dragging picks the tab under the
 * finger, matched by screen coordinates. Selection goes through setCurrentTab, which notifies the
 * OnTabSelectedListener and invalidates; onDraw then marks the selected child and paints the bar.
 * currentTab is -1 until setTabs runs, and nothing is drawn before then.
 */
package com.fendafen.android.base.widget.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

import java.util.List;

/**
 * 滑动指示器(Tab 类型)
 */
public class FendaFenIndicator extends LinearLayout {

    private int indicatorColor;
    private ColorStateList tabTextColor;
    private int tabTextSize;

    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * -1 means setTabs has not run yet; onDraw skips the bar in that state.
     */
    private int currentTab = -1;

    /**
     * Only the pointer with this id updates lastTouchX, so a second finger does not make the
     * tracked position jump.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private float lastTouchX = -1;
    private boolean isDragging;
    /**
     * Paging touch slop in pixels; horizontal movement beyond it turns the gesture into a drag,
     * and a drag selects no tab on release.
     */
    private float touchSlop;
    private int defaultIndicatorWidth = 16;
    private int defaultIndicatorColor = 0xFFFF0000;
    private OnTabSelectedListener onTabSelectedListener;
    private List<String> tabTitles;

    public FendaFenIndicator(Context context) {
        super(context);
        readAttributes(null);
    }

    public FendaFenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.FendaFenIndicator);
        // getDimension returns pixels, so the defaults 8 and 16 here and 28 for text size are raw
        // pixels.
        indicatorHeight = (int) typedArray.getDimension(1, 8);
        indicatorWidth = (int) typedArray.getDimension(0, defaultIndicatorWidth);
        indicatorColor = typedArray.getColor(2, defaultIndicatorColor);
        tabTextColor = typedArray.getColorStateList(4);
        tabTextSize = (int) typedArray.getDimension(3, 28);
        // Without a text colour attribute, the indicator_tab colour state list supplies the text
        // colours for selected and unselected tabs.
        if (tabTextColor == null) {
            tabTextColor = getResources().getColorStateList(R.color.indicator_tab);
        }
        setClickable(true);
        // A LinearLayout skips onDraw by default, and the bar is painted there.
        setWillNotDraw(false);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    /**
     * Appends one tab per title and then selects index 0, notifying the listener even when the
     * list is null.
     */
    public void setTabs(List<String> tabTitles) {
        this.tabTitles = tabTitles;
        if (tabTitles != null) {
            for (int i = 0, size = tabTitles.size(); i < size; i++) {
                String title = tabTitles.get(i);
                TabView tabView = createTab();
                tabView.setText(title);
                addView(tabView);
            }
        }
        currentTab = 0;
        setCurrentTab(currentTab);
    }

    @NonNull
    private TabView createTab() {
        TabView tab = new TabView(this, getContext());
        // Zero width with weight 1 splits the width evenly: three tabs in a 300 px strip get 100
        // px each.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        tab.setLayoutParams(lp);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(tabTextColor);
        // Text size is set in pixels, matching the pixel value read from the attributes.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        return tab;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // the parent's result is ignored; this view handles the touch itself
        super.onTouchEvent(ev);
        // Touches on a strip without titles are refused, so no gesture state builds up.
        if (tabTitles == null || tabTitles.size() == 0) {
            return false;
        }
        final int action = ev.getAction();
        switch (action & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                // A newly pressed finger becomes the active pointer, and tracking continues from
                // its x.
                lastTouchX = MotionEventCompat.getX(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float deltaX = x - lastTouchX;
                if (!isDragging) {
                    // With a slop of 16 px, a 10 px move stays a tap while a 20 px move becomes a
                    // drag.
                    if (Math.abs(deltaX) > touchSlop) {
                        isDragging = true;
                    }
                }
                // lastTouchX advances only after dragging starts, so the slop is measured from the
                // down position.
                if (isDragging) {
                    lastTouchX = x;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a release, so a cancelled gesture that never dragged also
            // selects the tab under the event.
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) {
                    final int tabIndex = tabIndexAt(ev);
                    if (tabIndex != -1) {
                        currentTab = tabIndex;
                        setCurrentTab(currentTab);
                    }
                }
                // Reset so the next gesture starts as a tap.
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active finger lifts, the other of the first two pointers takes
                    // over.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                lastTouchX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                break;
            }
        }
        return true;
    }

    /**
     * Compares raw screen coordinates with each child's global visible rectangle; returns -1 when
     * the touch lies outside every tab.
     */
    private int tabIndexAt(MotionEvent ev) {
        int tabCount = getChildCount();
        Rect rect = new Rect();
        for (int i = 0; i < tabCount; i++) {
            getChildAt(i).getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return i;
            }
        }
        return -1;
    }

    private void setCurrentTab(int currentTab) {
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(currentTab);
        }
        // The bar itself is repainted in onDraw for the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab == -1) {
            return;
        }
        // Selection is reapplied on every draw so the tab text colours follow currentTab.
        updateSelectedTab(currentTab);
        // Null when currentTab has no child, e.g. after setTabs with no titles; getIndicatorRect
        // then returns an empty rectangle.
        TextView tab = (TextView) getChildAt(currentTab);
        if (tab != null) {
            tab.setSelected(true);
        }
        Paint paint = new Paint();
        paint.setColor(indicatorColor);
        canvas.drawRect(getIndicatorRect(tab), paint);
    }

    private Rect getIndicatorRect(TextView tab) {
        Rect rect;
        if (tab != null) {
            // Centres the bar under the tab: a tab at left 100 and width 200 with a 16 px bar
            // gives left 192 and right 208.
            int left = tab.getLeft() + tab.getWidth() / 2 - indicatorWidth / 2;
            // The bar rests on the tab's bottom edge and is indicatorHeight pixels tall.
            int top = tab.getHeight() - indicatorHeight;
            int right = left + indicatorWidth;
            int bottom = tab.getHeight();
            rect = new Rect(left, top, right, bottom);
        } else {
            rect = new Rect();
        }
        return rect;
    }

    private void updateSelectedTab(int currentTab) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View tab = getChildAt(i);
            if (i == currentTab) {
                tab.setSelected(true);
            } else {
                tab.setSelected(false);
            }
        }
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }
}
