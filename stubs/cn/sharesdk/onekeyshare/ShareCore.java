/*
 * Stand-in for OnekeyShare's ShareCore (not served): turns one platform's share data into
 * ShareParams, lets the customize callback edit them, then calls Platform.share.
 * isUseClientToShare is true for the platforms that share through a client app (Wechat,
 * WechatMoments, ShortMessage).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareCore {

	private ShareContentCustomizeCallback customizeCallback;

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public boolean share(Platform plat, HashMap<String, Object> data) {
		if (plat == null || data == null) {
			return false;
		}
		Platform.ShareParams sp = new Platform.ShareParams(data);
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, sp);
		}
		plat.share(sp);
		return true;
	}

	/**
	 * Only these three names count here; OnekeyShare's ShareCore also answers true for other
	 * platforms that share through a client app, such as QQ.
	 */
	public static boolean isUseClientToShare(String platform) {
		return Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)
				|| ShortMessage.NAME.equals(platform);
	}
}
