/*
 * Handles a banner HTTP response. parseJson turns the JSON into Resp<List<Banner>>. onSuccess
 * keeps banners whose status is 1 and whose time window contains now, sorts them by order number
 * and hands them to the callback. Links of banners whose token status is "Y" get the current token
 * appended as a query parameter. Errors and completion go to the same callback, and a null
 * callback means nothing is reported.
 */
package com.fendafen.android.base.banner;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.model.Banner;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class BannerLoader extends JsonResponseHandler<List<Banner>> {

    final BannerPresenter presenter;
    final Callback callback;
    /**
     * Parses begin and end times written as year-month-day hour:minute:second, using the default
     * locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    BannerLoader(BannerPresenter presenter, Callback callback) {
        super();
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<Banner> data, String message) {

        // A null list or a missing callback reports nothing, not even an empty list.
        if (null == data || callback == null) return;

        int len = data.size();
        //compare date
        List<Banner> adList = new ArrayList<Banner>();
        for (int i = 0; i < len; i++) {
            Banner bannerEntity = data.get(i);
            if (1 == bannerEntity.getStatus()) {
                try {
                    Date beginTime = dateFormat.parse(bannerEntity.getBeginTimeFmt());
                    Date endTime = dateFormat.parse(bannerEntity.getEndTimeFmt());
                    Date currentDate = new Date();
                    // Both bounds are strict, so a banner is kept only after its begin instant and
                    // before its end instant. A time that fails to parse drops the banner.
                    if (currentDate.after(beginTime) && currentDate.before(endTime)) {
                        bannerEntity.setImageURL(bannerEntity.getImageURL());
                        adList.add(bannerEntity);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // This runs for every banner in data, so a token-flagged link is rewritten whether or
            // not the banner passed the status and time filter above.
            if ("Y".equals(bannerEntity.getTokenStatus())) {
                String linkURL = bannerEntity.getLinkURL();
                if (!AppUtils.isEmptyString(linkURL)) {
                    StringBuilder sb = new StringBuilder(linkURL);
                    // The separator depends on whether the link already has a query: "a?x=1"
                    // becomes "a?x=1&tokenInfo=...", and "a" becomes "a?tokenInfo=...".
                    sb.append(linkURL.contains("?") ? "&" : "?");
                    try {
                        sb.append("tokenInfo=" + URLEncoder.encode(GsonProvider.getGson().toJson(Application.getInstance().getToken()), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // ignore
                    }
                    bannerEntity.setLinkURL(sb.toString());
                }
            }
        }
        // Sorting happens after filtering, so only the banners that will be shown are ordered,
        // ascending by order number.
        Collections.sort(adList, new BannerOrderComparator(this));
        callback.onSuccess(adList, message);
    }

    @Override
    public void onError(int statusCode, String detail) {
        if (callback != null) {
            callback.onFailure(statusCode, detail);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public Resp<List<Banner>> parseJson(String json) {
        return GsonProvider.getGson().fromJson(json, new BannerListType(this).getType());
    }
}
