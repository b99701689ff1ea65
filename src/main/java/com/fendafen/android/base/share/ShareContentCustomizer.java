/*
 * Adjusts share parameters per platform just before sending. For Sina Weibo and for short messages
 * the link is appended to the text with no separator, e.g. text "Hi" and url "u" become "Hiu".
 * Short messages also drop the image URL, and other platforms are left unchanged.
 */
package com.fendafen.android.base.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

final class ShareContentCustomizer implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (platform.getName().equals(SinaWeibo.NAME)) {
			final String url = paramsToShare.getUrl();
			paramsToShare.setText(paramsToShare.getText() + url);
		} else if (platform.getName().equals(ShortMessage.NAME)) {
			paramsToShare.setImageUrl(null);
			final String url = paramsToShare.getUrl();
			paramsToShare.setText(paramsToShare.getText() + url);
		}
	}

}
