/*
 * Replaces ShareActivity's three long share links with their shortened forms when the shortening
 * request succeeds.
 */
package com.fendafen.android.person.share.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.ShortenUrl;
import com.fendafen.android.util.AppUtils;

import java.util.Map;

class ShortenUrlsCallback extends Callback<Map<String, ShortenUrl>> {

    final ShareActivity activity;

    ShortenUrlsCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, ShortenUrl> result, String message) {
        // Each link is looked up by its own long text, so these fields must still hold the strings
        // sent in onRefresh; an empty short URL keeps the long link. If only the WeChat entry has
        // a short URL, wechatUrl changes and the other two stay long.
        activity.wechatUrl = AppUtils.isEmptyString(result.get(activity.wechatUrl).getUrl_short()) ? activity.wechatUrl
                : result.get(activity.wechatUrl).getUrl_short();
        activity.messageUrl = AppUtils.isEmptyString(result.get(activity.messageUrl).getUrl_short()) ? activity.messageUrl
                : result.get(activity.messageUrl).getUrl_short();
        activity.timelineUrl = AppUtils.isEmptyString(result.get(activity.timelineUrl).getUrl_short()) ? activity.timelineUrl
                : result.get(activity.timelineUrl).getUrl_short();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the dialog opened in onRefresh.
        activity.getLoadingDialog().hide();
    }

}
