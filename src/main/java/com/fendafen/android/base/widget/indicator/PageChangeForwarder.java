/*
 * Listener that relays pager events to the host's outside listener and, for auto-advance, pauses
 * the cycle task while a scroll is in progress and reposts it when scrolling goes idle.
 */
package com.fendafen.android.base.widget.indicator;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeForwarder implements OnPageChangeListener {
    final FendafenCircleIndicatorViewpager host;

    PageChangeForwarder(FendafenCircleIndicatorViewpager host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (host.pageChangeListener != null)
            host.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (host.pageChangeListener != null)
            host.pageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Pausing and reposting apply only with more than one dot in the cycle; a cycleSize of -1,
        // 0 or 1 leaves the handler alone.
        if (host.pageIndicator.getCycleSize() > 1) {
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                host.handler.removeCallbacks(host.cycleTask);
            } else {
                // Resumes with a fixed 3000 ms delay, whatever interval scheduleCycle used.
                host.handler.postDelayed(host.cycleTask, 3000L);
            }
        }
        if (host.pageChangeListener != null)
            host.pageChangeListener.onPageScrollStateChanged(state);
    }
}
