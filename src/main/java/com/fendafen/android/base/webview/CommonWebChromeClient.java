/*
 * Feeds WebView load progress into the shared CommonWebViewHelper state: it records the raw
 * percentage that ProgressHandler animates toward, shows the bar while loading, and reports
 * completion to the page listener.
 */
package com.fendafen.android.base.webview;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CommonWebChromeClient extends WebChromeClient {

    final CommonWebViewHelper helper;

    public CommonWebChromeClient(CommonWebViewHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        helper.progress = newProgress;
        if (newProgress < 100) {
            if (helper.progressBar.getVisibility() == View.GONE) {
                helper.progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);

        // Reaching 100 also fires onPageFinish, so listeners can see it here and again from
        // CommonWebViewClient.onPageFinished.
        if (newProgress == 100) {
            if (helper.listener != null) {
                helper.listener.onPageFinish(view, view.getUrl());
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants every origin geolocation access without a prompt; false means the grant is not
        // retained.
        callback.invoke(origin, true, false);
    }
}
