/*
 * Frame that inflates a ViewPager, an empty-state view and a FendafenCirclePageIndicator from one
 * layout and wires them together. The indicator is bound to the pager in setAdapter, and its
 * page-change events pass through PageChangeForwarder to the outside listener. An AdapterObserver
 * swaps the pager and the empty view when the adapter's data changes. scheduleCycle starts
 * automatic paging through a Handler, and the forwarder pauses it while the user scrolls.
 */
package com.fendafen.android.base.widget.indicator;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendafen.android.R;

public class FendafenCircleIndicatorViewpager extends FrameLayout {

    ViewPager viewPager;
    FendafenCirclePageIndicator pageIndicator;
    OnPageChangeListener pageChangeListener;
    /**
     * Current auto-advance task; PageChangeForwarder cancels and reposts this same instance.
     */
    CycleTask cycleTask;
    /**
     * Created on the constructing thread, so the cycle task runs on that thread's looper.
     */
    Handler handler = new Handler();
    private final int intervalMillis = 3000;
    private View emptyView;
    private View rootView;

    public FendafenCircleIndicatorViewpager(Context context) {
        super(context);
        initView();
    }

    public FendafenCircleIndicatorViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FendafenCircleIndicatorViewpager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_fendafen_circle_indicator_viewpager, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        emptyView = findViewById(R.id.empty);
        pageIndicator = (FendafenCirclePageIndicator) findViewById(R.id.circlePageIndicator);
        // The indicator, not the pager, holds this listener, so outside code sets its listener
        // through setOnPageChangeListener on this class.
        pageIndicator.setOnPageChangeListener(new PageChangeForwarder(this));
    }

    public void setCycleSize(int cycleSize) {
        pageIndicator.setCycleSize(cycleSize);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (adapter != null) {
            // setAdapter does not call updateEmptyView itself; the views swap only when the
            // adapter later notifies.
            adapter.registerDataSetObserver(new AdapterObserver(this));
            viewPager.setAdapter(adapter);
            pageIndicator.setViewPager(viewPager);
        }
    }

    final void updateEmptyView() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * 安排循环滚动任务
     *
     * @param intervalSeconds 间隔秒数,小于等于0时使用3秒.
     */
    public void scheduleCycle(long intervalSeconds) {
        long delay = 3000;
        if (intervalSeconds > 0) {
            // For example, 5 seconds gives a delay of 5000 ms.
            delay = intervalSeconds * 1000;
        }
        // A new task replaces the field, so later pauses and resumes act on it; only the first
        // advance uses this delay, and later ones wait 3000 ms after scrolling settles.
        this.cycleTask = new CycleTask(this);
        handler.postDelayed(cycleTask, delay);
    }
}
