/*
 * Holds no state; start passes its three arguments on unchanged, so it behaves exactly like
 * CommonWebViewHelper.open.
 */
package com.fendafen.android.base.webview;

import android.app.Activity;

/**
 * Opens a page in CommonWebViewActivity (CommonWebViewHelper.open under the name some screens
 * use).
 */
public class WebViewLauncher {

    public static void start(Activity activity, String url, boolean needAuth) {
        CommonWebViewHelper.open(activity, url, needAuth);
    }
}
