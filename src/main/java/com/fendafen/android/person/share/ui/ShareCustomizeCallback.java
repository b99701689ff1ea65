/*
 * Adjusts the share parameters for each platform before ShareUtils.share sends them, choosing
 * which of ShareActivity's links to attach and logging an analytics event for each platform. It
 * reaches the activity through the ShareActionListener that created it.
 */
package com.fendafen.android.person.share.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.analytics.MobclickAgent;

class ShareCustomizeCallback implements ShareContentCustomizeCallback {

    final ShareActionListener listener;

    ShareCustomizeCallback(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Weibo gets messageUrl, both appended to the text and set as the link; a platform
        // matching none of these names keeps the parameters unchanged.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            paramsToShare.setText(paramsToShare.getText() + listener.activity.messageUrl);
            paramsToShare.setUrl(listener.activity.messageUrl);
            MobclickAgent.onEvent(listener.activity, "share_redpacket_SinaWeibo");
        } else if (platform.getName().equals(ShortMessage.NAME)) {
            // Messages drop the image and get timelineUrl in the text and as the link.
            paramsToShare.setImageUrl(null);
            paramsToShare.setText(paramsToShare.getText() + listener.activity.timelineUrl);
            paramsToShare.setUrl(listener.activity.timelineUrl);
            MobclickAgent.onEvent(listener.activity, "share_redpacket_SMS");
        } else if (platform.getName().equals(Wechat.NAME)) {
            // Both WeChat targets use wechatUrl and leave the text unchanged; they differ only in
            // the logged event.
            paramsToShare.setUrl(listener.activity.wechatUrl);
            MobclickAgent.onEvent(listener.activity, "share_redpacket_WechatSession");
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            paramsToShare.setUrl(listener.activity.wechatUrl);
            MobclickAgent.onEvent(listener.activity, "share_redpacket_WechatTimeline");
        }
    }
}
