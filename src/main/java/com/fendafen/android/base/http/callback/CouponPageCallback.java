/*
 * Handles a paged coupon reply. parseJson uses the shared GsonProvider Gson and a CouponPageType
 * token to read a Resp<PageResponse<Coupon>>. The success hook passes the page to the listener.
 * Server errors become listener failures with the server's code and message. Finishing is passed
 * on after the base class's onFinish.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.coupon.model.Coupon;
import com.fendafen.android.util.GsonProvider;

class CouponPageCallback extends JsonResponseHandler<PageResponse<Coupon>> {

    final ApiService owner;
    final Callback listener;

    CouponPageCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(PageResponse<Coupon> pageResponse, String statusMsg) {
        // A null page is reported as failure code -1, but the server's status message is kept.
        if (pageResponse == null) {
            this.listener.onFailure(-1, statusMsg);
        } else {
            this.listener.onSuccess(pageResponse, statusMsg);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<PageResponse<Coupon>> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new CouponPageType(this).getType());
    }
}
