/*
 * Drives a share flow through the ShareSDK one-key share library. The setters fill shareParams.
 * showShareDialog either shares straight to a preset platform or opens a themed platform list
 * page. shareToPlatforms picks a share type for each platform and hands the data to ShareCore.
 * Results come back through the PlatformActionListener methods, which turn them into Messages sent
 * through UIHandler to handleMessage here, where toasts are shown; context is assigned only in
 * showShareDialog and both those paths read it, so showShareDialog must run first.
 */
package com.fendafen.android.base.share;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.ShareSDKR;
import cn.sharesdk.onekeyshare.CustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.ShareCore;

import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper implements Handler.Callback, PlatformActionListener {

	private Context context;
	private View backgroundView;
	private boolean silent;
	private boolean ssoEnabled;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener platformListener;
	/**
	 * Keys written here are title, text, imageUrl, url and platform. The same map goes to the list
	 * page and, for a direct share, to ShareCore.
	 */
	private HashMap<String, Object> shareParams;
	private ArrayList<CustomerLogo> customerLogos;
	/**
	 * Passed unchanged to the list page as its share-button listener.
	 */
	private PlatformListFakeActivity.OnShareButtonClickListener shareButtonListener;
	private HashMap<String, String> hiddenPlatforms;
	private OnekeyShareTheme theme;

	/**
	 * Passed to the list page. It is set false in the constructor and not otherwise changed in
	 * this class.
	 */
	private boolean dialogMode;
	/**
	 * When true, a share that has both an image and a url gets type 6 instead of 4 or 5.
	 */
	private boolean directShare;

	public ShareHelper() {
		dialogMode = false;
		shareParams = new HashMap<String, Object>();
		customerLogos = new ArrayList<CustomerLogo>();
		// This object receives platform results by default, so onComplete, onError and onCancel
		// below are the ones called.
		platformListener = this;

		hiddenPlatforms = new HashMap<String, String>();
	}

	/**
	 * Shares through the platform list; the same as ShareUtils.share.
	 */
	public static void share(Context context, String title, String text, String imageUrl, String url) {
		// Delegates entirely to ShareUtils and uses none of this object's state.
		ShareUtils.share(context, title, text, imageUrl, url);
	}

	public void showShareDialog(Context activity) {
		// Initialises the SDK and stores the context before any platform is looked up, since both
		// the direct path and the list page need them.
		ShareSDK.initSDK(activity);
		this.context = activity;
		ShareSDK.logDemoEvent(1, null);

		// A preset platform is shared without any UI when silent mode is on, when ShareCore
		// reports that the platform shares through its own client, or when it is a custom
		// platform. Any other preset platform falls through to the edit page below.
		if (shareParams.containsKey("platform")) {
			// 调用directShare或者快速分享接口
			String name = String.valueOf(shareParams.get("platform"));
			Platform plat = ShareSDK.getPlatform(name);
			if ((this.silent) || (ShareCore.isUseClientToShare(name)) || ((plat instanceof CustomPlatform))) {
				HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
				shareData.put(ShareSDK.getPlatform(name), shareParams);
				shareToPlatforms(shareData);
				return;
			}
		}

		// 显示默认的分享列表
		PlatformListFakeActivity activityShare = null;
		try {
			// Loads the page class by name at runtime. Any theme other than SKYBLUE, including
			// null, uses the classic page.
			if (OnekeyShareTheme.SKYBLUE == theme) {
				Class<?> cls;
				cls = Class.forName("cn.sharesdk.onekeyshare.theme.skyblue.PlatformListPage");
				activityShare = (PlatformListFakeActivity) cls.newInstance();
			} else {
				Class<?> cls;
				cls = Class.forName("cn.sharesdk.onekeyshare.theme.classic.PlatformListPage");
				activityShare = (PlatformListFakeActivity) cls.newInstance();
			}
		} catch (Exception e) {
			// If the class is missing or cannot be created, the trace is printed and no dialog
			// appears.
			e.printStackTrace();
			return;
		}

		activityShare.setDialogMode(dialogMode);
		activityShare.setShareParamsMap(shareParams);
		activityShare.setSilent(silent);
		activityShare.setCustomerLogos(customerLogos);
		activityShare.setBackgroundView(backgroundView);
		activityShare.setHiddenPlatforms(hiddenPlatforms);
		activityShare.setOnShareButtonClickListener(shareButtonListener);

		// Results of shares started from the page are routed back through a ShareCallbackWrapper
		// built around this helper.
		activityShare.setThemeShareCallback(new ShareCallbackWrapper(this));

		// With a preset platform the page opens straight on its edit screen; otherwise the full
		// platform list is shown.
		if (shareParams.containsKey("platform")) {

			activityShare.showEditPage(context, ShareSDK.getPlatform(String.valueOf(shareParams.get("platform"))));
		} else {

			activityShare.show(context, null);

		}
	}

	public void setTitle(String title) {
		shareParams.put("title", title);
	}

	public void setText(String text) {
		shareParams.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		// An empty or null image URL leaves any earlier value in place rather than clearing it.
		if (!TextUtils.isEmpty(imageUrl)) {
			shareParams.put("imageUrl", imageUrl);
		}
	}

	public void setUrl(String url) {
		shareParams.put("url", url);
	}

	public void setPlatform(String platform) {
		// Setting a platform switches showShareDialog from the list to that single platform.
		shareParams.put("platform", platform);
	}

	/**
	 * 设置ShareContentCustomizeCallback，用于处理不同平台上个性化内容
	 */
	public void setCustomizeCallback(ShareContentCustomizeCallback callback) {
		// The callback is passed to every ShareCore created in shareToPlatforms.
		this.customizeCallback = callback;
	}

	/**
	 * 根据传递的数据直接分享至指定的平台上
	 */
	public void shareToPlatforms(HashMap<Platform, HashMap<String, Object>> shareData) {
		// Each platform is handled on its own: a missing client posts a failure toast and skips
		// only that platform, and the rest are still shared.
		for (Map.Entry<Platform, HashMap<String, Object>> ent : shareData.entrySet()) {
			Platform plat = ent.getKey();
			// The SSO preference comes from ssoEnabled, which defaults to false, and is applied
			// before any check.
			plat.SSOSetting(this.ssoEnabled);
			String name = plat.getName();
            // These platforms need their own app installed. When isClientValid is false, a what=1
            // message carrying the localised text is posted, and handleMessage shows that text as
            // a toast.
            if ("GooglePlus".equals(name) && !plat.isClientValid()) {
                Message msg = new Message();
                msg.what = 1;//share failed
                int resId = ShareSDKR.getStringRes(context, "ssdk_google_plus_client_inavailable");
                msg.obj = context.getString(resId);
                UIHandler.sendMessage(msg, this);
                continue;
            }

            if("Alipay".equals(name) && !plat.isClientValid()){
                Message msg = new Message();
                msg.what = 1;//share failed
                int resId = ShareSDKR.getStringRes(context,"ssdk_alipay_client_inavailable");
                msg.obj = context.getString(resId);
                UIHandler.sendMessage(msg, this);
                continue;
            }

            if ("KakaoTalk".equals(name) && !plat.isClientValid()) {
                Message msg = new Message();
                msg.what = 1;//share failed
                int resId = ShareSDKR.getStringRes(context,"ssdk_kakaotalk_client_inavailable");
                msg.obj = context.getString(resId);
                UIHandler.sendMessage(msg, this);
                continue;
            }

            if ("KakaoStory".equals(name) && !plat.isClientValid()) {
                Message msg = new Message();
                msg.what = 1;//share failed
                int resId = ShareSDKR.getStringRes(context,"ssdk_kakaostory_client_inavailable");
                msg.obj = context.getString(resId);
                UIHandler.sendMessage(msg, this);
                continue;
            }

            if ("Line".equals(name) && !plat.isClientValid()) {
                Message msg = new Message();
                msg.what = 1;//share failed
                int resId = ShareSDKR.getStringRes(context,"ssdk_line_client_inavailable");
                msg.obj = context.getString(resId);
                UIHandler.sendMessage(msg, this);
                continue;
            }

			if ("WhatsApp".equals(name) && !plat.isClientValid()) {
				Message msg = new Message();
				msg.what = 1;//share failed
				int resId = ShareSDKR.getStringRes(context,"ssdk_whatsapp_client_inavailable");
				msg.obj = context.getString(resId);
				UIHandler.sendMessage(msg, this);
				continue;
			}

			if ("Pinterest".equals(name) && !plat.isClientValid()) {
				Message msg = new Message();
				msg.what = 1;//share failed
				int resId = ShareSDKR.getStringRes(context,"ssdk_pinterest_client_inavailable");
				msg.obj = context.getString(resId);
				UIHandler.sendMessage(msg, this);
				continue;
			}

			if ("Instagram".equals(name) && !plat.isClientValid()) {
				Message msg = new Message();
				msg.what = 1;//share failed
				int resId = ShareSDKR.getStringRes(context,"ssdk_instagram_client_inavailable");
				msg.obj = context.getString(resId);
				UIHandler.sendMessage(msg, this);
				continue;
			}

			// Both Laiwang variants share one message string, as do both Yixin variants below.
			boolean isLaiwang = "Laiwang".equals(name);
			boolean isLaiwangMoments = "LaiwangMoments".equals(name);
			if ((isLaiwang || isLaiwangMoments) && !plat.isClientValid()) {
				Message msg = new Message();
				msg.what = 1;//share failed
				int resId = ShareSDKR.getStringRes(context, "ssdk_laiwang_client_inavailable");
				msg.obj = context.getString(resId);
				UIHandler.sendMessage(msg, this);
				continue;
			}

			boolean isYixin = "Yixin".equals(name);
			boolean isYixinMoments = "YixinMoments".equals(name);
			if ((isYixin || isYixinMoments) && !plat.isClientValid()) {
				Message msg = new Message();
				msg.what = 1;//share failed
				int resId = ShareSDKR.getStringRes(context, "ssdk_yixin_client_inavailable");
				msg.obj = context.getString(resId);
				UIHandler.sendMessage(msg, this);
				continue;
			}

			HashMap<String, Object> data = ent.getValue();
			// The type stays 1 when there is no image file, no bitmap and no image URL.
			int shareType = 1;
			// The checks run in priority order: an existing image file first, then an unrecycled
			// viewToShare bitmap, then imageUrl.
			String imgPath = String.valueOf(data.get("imagePath"));
			if (imgPath != null && new File(imgPath).exists()) {
				// A .gif file gives 9 whatever the url.
				if (imgPath.endsWith(".gif")) {
					shareType = 9;
				} else {
					// Example: an existing photo.jpg with url set, directShare false and no
					// musicUrl gives 4. Adding a non-empty musicUrl gives 5, directShare true
					// gives 6, and no url gives 2.
					if (data.get("url") != null && !TextUtils.isEmpty(data.get("url").toString())) {
						if (directShare) {
							shareType = 6;
						} else {
							if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
								shareType = 5;
							} else {
								shareType = 4;
							}
						}
					} else {
						shareType = 2;
					}
				}
			} else {
				// The bitmap branch never yields 9, because it has no file name to test.
				Bitmap viewToShare = (Bitmap) data.get("viewToShare");
				if (viewToShare != null && !viewToShare.isRecycled()) {
					if (data.get("url") != null && !TextUtils.isEmpty(data.get("url").toString())) {
                        if (directShare) {
                            shareType = 6;
                        } else {
                            if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                                shareType = 5;
                            } else {
                                shareType = 4;
                            }
                        }
                    } else {
						shareType = 2;
					}
				} else {
                    Object imageUrl = data.get("imageUrl");
                    if (imageUrl != null && !TextUtils.isEmpty(String.valueOf(imageUrl))) {
                        // A remote image URL is tested for .gif by its suffix only, so ".../a.gif"
                        // gives 9.
                        if (String.valueOf(imageUrl).endsWith(".gif")) {
                            shareType = 9;
                        } else {
                            if (data.get("url") != null && !TextUtils.isEmpty(data.get("url").toString())) {
                                if (directShare) {
                                    shareType = 6;
                                } else {
                                    if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                                        shareType = 5;
                                    } else {
                                        shareType = 4;
                                    }
                                }
                            } else {
                                shareType = 2;
                            }
                        }
                    }
				}
			}
			// The chosen type is written into the same map ShareCore receives, replacing any
			// shareType already there.
			data.put("shareType", Integer.valueOf(shareType));
			// Set on every platform so its results reach platformListener, which is this helper by
			// default.
			plat.setPlatformActionListener(platformListener);

			// A fresh ShareCore is made per platform, each given the customize callback set
			// earlier, which may be null.
			ShareCore shareCore = new ShareCore();
			shareCore.setShareContentCustomizeCallback(customizeCallback);
			shareCore.share(plat, data);
		}
	}

	/**
	 * 分享操作成功调用的方法
	 *
	 * @param platform : 对应的平台
     * @param action : 成功分享的类型
     * @param res : 分享的结果集
     */
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Encoded as what=2, arg1=1 for completed, arg2=action and obj=platform, for handleMessage
		// to turn into a toast.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 分享失败调用的方法
	 *
	 * @param platform : 分享平台
     * @param action
     * @param throwable : 报错信息
     */
	public void onError(Platform platform, int action, Throwable throwable) {
		// throwable is dereferenced here and again in handleMessage, where its class name picks
		// the message.
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		// arg1=2 marks a failure. Unlike completion, obj carries the throwable, not the platform.
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

	public void onCancel(Platform platform, int action) {

		Message msg = new Message();
		msg.what = 2;
		// arg1=3 marks a cancel, and the platform again rides in obj.
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(5, platform);
	}

	/**
	 * handleMessage接口 收到消息就调用
	 * @param msg : 分享当前状态信息，如成功拉起客户端分享，分享成功，或分享失败报错信息
     */
	@Override
	public boolean handleMessage(Message msg) {
		// what=1 carries ready text, what=2 a share result keyed by arg1, and what=3 a
		// notification id to cancel. The method returns false in every case.
		switch (msg.what) {
		case 1: {
			// 显示失败信息
			String res = String.valueOf(msg.obj);
			Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
		}
		break;
		case 2: {
			switch (msg.arg1) {
			case 1: {
				// 成功
				int resId = ShareSDKR.getStringRes(context, "ssdk_oks_share_completed");
				// A non-positive resource id shows no toast; the same guard is repeated for every
				// message below.
				if (resId > 0) {
					showToast(context.getString(resId));
				}
			}
			break;
			case 2: {
				// 失败
				String explain = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(explain)
						|| "WechatTimelineNotSupportedException".equals(explain)
						|| "WechatFavoriteNotSupportedException".equals(explain)) {
                    int resId = ShareSDKR.getStringRes(context, "ssdk_wechat_client_inavailable");
                    if (resId > 0) {
                        showToast(context.getString(resId));
                    }
				} else if ("GooglePlusClientNotExistException".equals(explain)) { // google
                    int resId = ShareSDKR.getStringRes(context, "ssdk_google_plus_client_inavailable");
                    if (resId > 0) {
                        showToast(context.getString(resId));
                    }
				} else if ("QQClientNotExistException".equals(explain)) {
                    int resId = ShareSDKR.getStringRes(context, "ssdk_qq_client_inavailable");
                    if (resId > 0) {
                        showToast(context.getString(resId));
                    }
				} else if("YixinClientNotExistException".equals(explain)
						|| "YixinTimelineNotSupportedException".equals(explain)){
                    int resId = ShareSDKR.getStringRes(context, "ssdk_yixin_client_inavailable");
                    if (resId > 0) {
                        showToast(context.getString(resId));
                    }
				}
				else {
					if("KakaoTalkClientNotExistException".equals(explain)){
                        int resId = ShareSDKR.getStringRes(context, "ssdk_kakaotalk_client_inavailable");
                        if (resId > 0) {
                            showToast(context.getString(resId));
                        }
					}else if("KakaoStoryClientNotExistException".equals(explain)){
                        int resId = ShareSDKR.getStringRes(context, "ssdk_kakaostory_client_inavailable");
                        if (resId > 0) {
                            showToast(context.getString(resId));
                        }
					}else if("WhatsAppClientNotExistException".equals(explain)){
						int resId = ShareSDKR.getStringRes(context, "ssdk_whatsapp_client_inavailable");
						if (resId > 0) {
							showToast(context.getString(resId));
						}
					}else {
                        int resId = ShareSDKR.getStringRes(context, "ssdk_oks_share_failed");
                        if (resId > 0) {
                            showToast(context.getString(resId));
                        }
					}
				}
			}
			break;
			case 3: {
				// 取消信息
				int resId = ShareSDKR.getStringRes(context, "ssdk_oks_share_canceled");
				if (resId > 0) {
					showToast(context.getString(resId));
				}
			}
			}
		}
		break;
		case 3: {
			// 移除状态栏通知
			Object callable = msg.obj;
			if (callable != null) {
				// obj must be a NotificationManager and arg1 the id of the notification to cancel;
				// a null obj does nothing.
				NotificationManager nm = (NotificationManager) callable;
				nm.cancel(msg.arg1);
			}
		}
		break;
		}
		return false;
	}

	/**
	 * Uses the context stored by showShareDialog.
	 */
	private void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
