/*
 * Handles the title bar share button. When the sharing info, the invitation info and the built
 * WeChat link are all present, it passes the sharing title, content, logo and link to
 * ShareUtils.share along with ShareCustomizeCallback, which swaps in links per platform; otherwise
 * it shows a toast.
 */
package com.fendafen.android.person.share.ui;

import android.view.View;

import com.fendafen.android.base.share.ShareUtils;
import com.fendafen.android.util.ToastUtils;

class ShareActionListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareActionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // wechatUrl is set only in onRefresh and later in ShortenUrlsCallback, so non-null means
        // the three links have been built.
        if (activity.sharingInfo == null || activity.invitationInfo == null || activity.wechatUrl == null) {
            ToastUtils.showToast(activity, "网络异常，暂不能分享，请退出稍后再试");
        } else {
            ShareUtils.share(activity, activity.sharingInfo.getSharingTitle(),
                    activity.sharingInfo.getSharingContent(), activity.sharingInfo.getLogoURL(),
                    activity.sharingInfo.getLinkURL(), new ShareCustomizeCallback(this));
        }
    }

}
