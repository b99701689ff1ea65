/*
 * Turns a tab tap into selectStatus with the tab position, which resets paging and reloads that
 * tab's coupons.
 */
package com.fendafen.android.person.coupon.ui;

import com.fendafen.android.base.widget.indicator.OnTabSelectedListener;

class CouponTabListener implements OnTabSelectedListener {
    final CouponActivity activity;

    CouponTabListener(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTabSelected(int position) {
        activity.selectStatus(position);
    }
}
