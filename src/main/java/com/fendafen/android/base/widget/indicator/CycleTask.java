/*
 * Runnable that moves the host's ViewPager one page forward; it does not repost itself, and
 * PageChangeForwarder posts it again when scrolling settles.
 */
package com.fendafen.android.base.widget.indicator;

class CycleTask implements Runnable {
    final FendafenCircleIndicatorViewpager owner;

    CycleTask(FendafenCircleIndicatorViewpager viewpager) {
        owner = viewpager;
    }

    @Override
    public void run() {
        owner.viewPager.setCurrentItem(owner.viewPager.getCurrentItem() + 1);
    }
}
