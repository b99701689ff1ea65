/*
 * Opens the voucher web page from the button; a successful return reloads the current tab.
 */
package com.fendafen.android.person.coupon.ui;

import android.view.View;

class VoucherButtonListener implements View.OnClickListener {
    final CouponActivity activity;

    VoucherButtonListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVoucher();
    }
}
