/*
 * Adapts the share SDK's theme callback by passing the per-platform share data straight to
 * shareToPlatforms on the wrapped ShareHelper.
 */
package com.fendafen.android.base.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ThemeShareCallback;

import java.util.HashMap;

class ShareCallbackWrapper implements ThemeShareCallback {
	final ShareHelper target;

	ShareCallbackWrapper(ShareHelper target) {
		this.target = target;
	}

	@Override
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareData) {
		target.shareToPlatforms(shareData);
	}

}
