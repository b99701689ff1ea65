/*
 * Drives the progress animation from page events, and keeps the discovery web view on its own page
 * by sending each link it would navigate to into a separate CommonWebViewHelper screen.
 */
package com.fendafen.android.discovery.helper;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.base.webview.CommonWebViewParams;

public class DiscoveryWebViewClient extends WebViewClient {
	final DiscoveryWebViewHelper helper;

	public DiscoveryWebViewClient(DiscoveryWebViewHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Makes ProgressHandler restart the bar animation from 1.
		helper.handler.sendEmptyMessage(1); // load start
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true cancels the navigation in this view; request code 2457 is what
		// DiscoveryFragment.onActivityResult matches to skip its next reload.
		CommonWebViewParams params = new CommonWebViewParams();
		params.forResult = true;
		params.requestCode = 2457;
		CommonWebViewHelper.open(helper.activity, url, params);
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The failed page is replaced with a blank one so no error content stays on screen.
		view.stopLoading();
		view.loadUrl("about:blank");
		
		helper.handler.sendEmptyMessage(4); // load error
	}
}
