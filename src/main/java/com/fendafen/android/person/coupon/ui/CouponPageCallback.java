/*
 * Receives one page of coupons for CouponActivity, appending it to the shared list and recording
 * the total page count that paging relies on.
 */
package com.fendafen.android.person.coupon.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.person.coupon.model.Coupon;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class CouponPageCallback extends Callback<PageResponse<Coupon>> {
    final CouponActivity activity;

    CouponPageCallback(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse<Coupon> data, String message) {
        // Stored even when the page data is null, so the paging limit still updates on an empty
        // reply.
        activity.totalPages = data.getTotalPages();
        List<Coupon> coupons = data.getPageData();
        if (coupons != null) {
            activity.coupons.addAll(coupons);
            // Passes the same list back, which triggers the redraw.
            activity.adapter.setData(activity.coupons, activity.currentStatus);
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // A failed load-more page is asked for again next time.
        if (activity.pageIndex > 0) activity.pageIndex--;
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }

    @Override
    public void onFinish() {
        // Ends the list's load-more state and hides the dialog that loadPage showed.
        super.onFinish();
        activity.listView.onLoadMoreComplete();
        activity.getLoadingDialog().hide();
    }
}
