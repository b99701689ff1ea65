/*
 * Stand-in for OnekeyShare's PlatformListFakeActivity (not served), the base of the share list
 * pages. show() opens a plain list dialog of the platforms (SinaWeibo, Wechat, WechatMoments,
 * ShortMessage, less the hidden ones); picking one hands it with a copy of the share params to
 * the ThemeShareCallback (after the OnShareButtonClickListener, if set). showEditPage() has no
 * editor: it hands the given platform on at once.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlatformListFakeActivity {

	private static final String[] PLATFORMS = {SinaWeibo.NAME, Wechat.NAME, WechatMoments.NAME, ShortMessage.NAME};

	/**
	 * dialogMode, silent, backgroundView and customerLogos are only stored here, while the real
	 * page uses them for its layout and for sharing without the editor.
	 */
	protected boolean dialogMode;
	protected HashMap<String, Object> shareParamsMap;
	protected boolean silent;
	protected ArrayList<CustomerLogo> customerLogos;
	protected View backgroundView;
	protected HashMap<String, String> hiddenPlatforms;
	protected OnShareButtonClickListener onShareButtonClickListener;
	protected ThemeShareCallback themeShareCallback;

	public interface OnShareButtonClickListener {
		void onClick(View v, List<Object> checkPlatforms);
	}

	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
	}

	public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCustomerLogos(ArrayList<CustomerLogo> customerLogos) {
		this.customerLogos = customerLogos;
	}

	public void setBackgroundView(View backgroundView) {
		this.backgroundView = backgroundView;
	}

	public void setHiddenPlatforms(HashMap<String, String> hiddenPlatforms) {
		this.hiddenPlatforms = hiddenPlatforms;
	}

	public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
		this.onShareButtonClickListener = listener;
	}

	public void setThemeShareCallback(ThemeShareCallback callback) {
		this.themeShareCallback = callback;
	}

	public void show(Context context, Intent intent) {
		final List<Platform> shown = new ArrayList<Platform>();
		for (String name : PLATFORMS) {
			if (hiddenPlatforms == null || !hiddenPlatforms.containsKey(name)) {
				shown.add(ShareSDK.getPlatform(name));
			}
		}
		String[] labels = new String[shown.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = shown.get(i).getName();
		}
		new AlertDialog.Builder(context)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sharePlatform(shown.get(which));
					}
				})
				.show();
	}

	public void showEditPage(Context context, Platform platform) {
		sharePlatform(platform);
	}

	protected void sharePlatform(Platform platform) {
		if (onShareButtonClickListener != null) {
			List<Object> checked = new ArrayList<Object>();
			checked.add(platform);
			// The view passed is always null here, while the real list passes the button that was
			// tapped.
			onShareButtonClickListener.onClick(null, checked);
		}
		if (themeShareCallback != null) {
			HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
			shareData.put(platform, new HashMap<String, Object>(shareParamsMap));
			themeShareCallback.doShare(shareData);
		}
	}
}
