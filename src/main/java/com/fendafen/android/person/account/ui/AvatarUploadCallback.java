/*
 * Handles the reply to an avatar upload started from AccountManageActivity. On success it stores
 * the returned photo address in the application's user info, removes any cached copy of that image
 * and loads it again into the activity's photo view. On failure it shows a toast. In either case
 * the loading dialog is hidden once the request finishes.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.UserInfo;
import com.fendafen.android.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

class AvatarUploadCallback extends Callback<String> {
    final AccountManageActivity activity;

    AvatarUploadCallback(AccountManageActivity accountmanageactivity) {
        super();
        activity = accountmanageactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        ToastUtils.showToast(activity, "\u5934\u50CF\u4E0A\u4F20\u5931\u8D25\uFF0C\u7A0D\u540E\u518D\u8BD5\uFF01");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }

    @Override
    public void onSuccess(String s, String s1) {
        ToastUtils.showToast(activity, "\u5934\u50CF\u4E0A\u4F20\u6210\u529F\uFF01");
        // The user info is read from the app, changed, and written back with setUserInfo, so later
        // reads of the app's user info see the new photo address.
        UserInfo userinfo = activity.app.getUserInfo();
        userinfo.setPhoto(s);
        activity.app.setUserInfo(userinfo);
        // Both the disk and the memory cache are cleared for this address first, so displayImage
        // below fetches fresh data rather than an older image cached under the same key.
        DiskCacheUtils.removeFromCache(userinfo.getPhoto(), ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(userinfo.getPhoto(), ImageLoader.getInstance().getMemoryCache());
        ImageLoader.getInstance().displayImage(userinfo.getPhoto(), activity.photoImage);
    }
}
