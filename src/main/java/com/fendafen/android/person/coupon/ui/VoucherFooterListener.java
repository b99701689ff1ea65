/*
 * Opens the same voucher page as the button, but from the list footer view.
 */
package com.fendafen.android.person.coupon.ui;

import android.view.View;

class VoucherFooterListener implements View.OnClickListener {
    final CouponActivity activity;

    VoucherFooterListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVoucher();
    }
}
