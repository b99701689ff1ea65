/*
 * Stand-in for ShareSDK's Platform (not served): no platform client or web API is reached. The
 * device is taken to have every client (isClientValid). share(ShareParams) keeps the params
 * (getLastShareParams) and completes on the main looper through the PlatformActionListener's
 * onComplete with action ACTION_SHARE.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;
	private boolean ssoDisabled;
	private ShareParams lastShareParams;

	public Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public boolean isClientValid() {
		return true;
	}

	/**
	 * Only the flag is kept, unlike ShareSDK, where it chooses between client SSO and web
	 * authorization.
	 */
	public void SSOSetting(boolean disable) {
		this.ssoDisabled = disable;
	}

	public boolean isSSODisable() {
		return ssoDisabled;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		this.listener = l;
	}

	public PlatformActionListener getPlatformActionListener() {
		return listener;
	}

	public ShareParams getLastShareParams() {
		return lastShareParams;
	}

	public void share(final ShareParams params) {
		lastShareParams = params;
		final PlatformActionListener target = listener;
		// Only onComplete is ever called here, while the real platform also reports onError and
		// onCancel.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("platform", getName());
					target.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}

	/**
	 * The content of one share, kept as a map under the OnekeyShare keys (title, text, imageUrl,
	 * imagePath, url, shareType, ...).
	 */
	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams() {
			this(new HashMap<String, Object>());
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params = new HashMap<String, Object>(params);
		}

		public HashMap<String, Object> toMap() {
			return params;
		}

		private String getString(String key) {
			Object value = params.get(key);
			return value == null ? null : String.valueOf(value);
		}

		public String getTitle() {
			return getString("title");
		}

		public String getText() {
			return getString("text");
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getUrl() {
			return getString("url");
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public String getImageUrl() {
			return getString("imageUrl");
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}
	}
}
