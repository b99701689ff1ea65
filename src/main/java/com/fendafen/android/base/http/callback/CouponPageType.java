/*
 * Gson type token that captures the nested generic Resp<PageResponse<Coupon>>, so
 * CouponPageCallback can parse a paged coupon reply.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.coupon.model.Coupon;
import com.google.gson.reflect.TypeToken;

class CouponPageType extends TypeToken<Resp<PageResponse<Coupon>>> {

    final CouponPageCallback owner;

    CouponPageType(CouponPageCallback couponPageCallback) {
        this.owner = couponPageCallback;
    }
}
