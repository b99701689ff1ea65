/*
 * Opens a coupon's URL in the web view when its row is tapped, adding the coupon id as a query
 * parameter.
 */
package com.fendafen.android.person.coupon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.person.coupon.model.Coupon;
import com.fendafen.android.util.AppUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponActivity activity;

    CouponItemClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Coupon coupon = activity.coupons.get(position);

        String href = coupon.getUrl();
        // Rows with no URL do nothing, matching their hidden arrow; with id 7, page.html becomes
        // page.html?id=7 and page.html?a=1 becomes page.html?a=1&id=7.
        if (!AppUtils.isEmptyString(href)) {
            String id_ = coupon.getId();
            href += ((href.contains("?") ? "&" : "?") + "id=" + id_);
            CommonWebViewHelper.open(activity, href, true);
        }
    }
}
