/*
 * Page-level WebView callbacks that restart the helper's progress animation, notify the listener
 * and keep all navigation inside this WebView.
 */
package com.fendafen.android.base.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonWebViewClient extends WebViewClient {

    final CommonWebViewHelper helper;

    public CommonWebViewClient(CommonWebViewHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        helper.cancelProgressMessages();
        // Stale steps are cancelled first, then message 1 makes ProgressHandler restart the bar at
        // 1.
        helper.handler.sendEmptyMessage(1);
        // helper.listener is used unchecked here, so setListener must run before any page loads.
        helper.listener.onPageStart(view, url);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Calls the "fendafen" bridge so BaseJavascriptInterface.getTitle updates the title bar.
        view.loadUrl("javascript:window.fendafen.getTitle(document.title);");

        helper.listener.onPageFinish(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in this same WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
        view.loadUrl("about:blank");
        helper.handler.sendEmptyMessage(4);
    }
    
}
