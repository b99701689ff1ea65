/*
 * Static entry points that configure a new ShareHelper with title, text, image, link and a content
 * customizer, then show the share dialog. When no customizer is given, the shared
 * ShareContentCustomizer is used, so Weibo and SMS texts carry the link.
 */
package com.fendafen.android.base.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareUtils {
	private static final ShareContentCustomizeCallback defaultCustomizer = new ShareContentCustomizer();

	public static void share(Context context, String title, String text, String imageUrl, String url, ShareContentCustomizeCallback customizer) {
		// A link without an image falls back to the default share image
		if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(url)) {
			imageUrl = "http://img.example/group1/M00/00/04/eBjWu1aYWQ2AcNCRAAB9lNe0gsI702.jpg";
		}
		if (customizer == null) {
			customizer = defaultCustomizer;
		}
		ShareHelper share = new ShareHelper();
		share.setCustomizeCallback(customizer);
		share.setTitle(title);
		share.setText(text);
		share.setImageUrl(imageUrl);
		share.setUrl(url);
		share.showShareDialog(context);
	}

	/**
	 * Overload that always uses the default customizer.
	 */
	public static void share(Context context, String title, String text, String imageUrl, String url) {
		share(context, title, text, imageUrl, url, null);
	}

	/**
	 * Applies the same default-image rule and default customizer as share, and also passes a
	 * platform name to the helper; callers cannot supply their own customizer here.
	 */
	public static void shareWithDescription(Context context, String title, String text, String imageUrl, String url, String platform) {
		if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(url)) {
			imageUrl = "http://img.example/group1/M00/00/04/eBjWu1aYWQ2AcNCRAAB9lNe0gsI702.jpg";
		}
		ShareHelper share = new ShareHelper();
		share.setCustomizeCallback(defaultCustomizer);
		share.setTitle(title);
		share.setText(text);
		share.setImageUrl(imageUrl);
		share.setUrl(url);
		share.setPlatform(platform);
		share.showShareDialog(context);
	}

}
