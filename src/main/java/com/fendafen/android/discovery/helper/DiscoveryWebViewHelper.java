/*
 * Owns the discovery WebView, its progress bar and a ProgressHandler, and leaves them
 * package-visible so DiscoveryChromeClient, DiscoveryWebViewClient, ProgressHandler and
 * ScriptRunnable can use them directly. The constructor only looks up views; init must run before
 * any page is loaded, because it installs both clients and enables JavaScript, storage and
 * geolocation. progress holds the latest real load percentage, written by the chrome client and
 * read by the handler.
 */
package com.fendafen.android.discovery.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;

public class DiscoveryWebViewHelper implements View.OnKeyListener {
	WebView webView;
	private View rootView;
	Handler handler;
	Activity activity;
	ProgressBar progressBar;
	int progress = 0;

	
	public DiscoveryWebViewHelper(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		
		webView = (WebView) this.rootView.findViewById(R.id.webview);
		progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_loading);
		
		handler = new ProgressHandler(this);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void init() {
		webView.setWebChromeClient(new DiscoveryChromeClient(this));
		webView.setWebViewClient(new DiscoveryWebViewClient(this));
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Geolocation permission data is stored under the app's files directory.
		webView.getSettings().setGeolocationDatabasePath(Application.getInstance().getFilesDir().getPath());
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();

		webView.setOnKeyListener(this);
	}
	
	public WebView getWebView() {
		return webView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
				webView.goBack();
				handled = true;
			} 
		}

		return handled;
	}

	// 1: load start, 2: progress changed, 4: load error, 3: progress complete
	public void clearMessages() {
		// Dropping every queued animation message stops a running bar sequence, so a new load
		// starts cleanly from message 1.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(4);
		handler.removeMessages(3);
	}
	
}
