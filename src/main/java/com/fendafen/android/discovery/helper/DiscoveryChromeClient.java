/*
 * Feeds the web view's real load progress into the shared DiscoveryWebViewHelper, where
 * ProgressHandler reads it to pace the bar, and answers geolocation prompts for the page.
 */
package com.fendafen.android.discovery.helper;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fendafen.android.util.ServerConfig;

public class DiscoveryChromeClient extends WebChromeClient {
	final DiscoveryWebViewHelper helper;
	
	
	public DiscoveryChromeClient(DiscoveryWebViewHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// helper.progress is the target the ProgressHandler animation chases; showing the bar here
		// brings it back after ProgressHandler hid it at the end of an earlier load.
		helper.progress = newProgress;
		
		if(newProgress < 100 && helper.progressBar.getVisibility() == View.GONE) {
			helper.progressBar.setVisibility(View.VISIBLE);
		}
		
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Permission is granted only for an origin matching the discovery page's scheme, host and
		// port; the final false keeps the answer from being retained, so each prompt is decided
		// again.
		callback.invoke(origin, isDiscoveryOrigin(origin), false);
	}

	private static boolean isDiscoveryOrigin(String origin) {
		// A null origin, or one whose scheme or host does not parse, is refused.
		if (origin == null) {
			return false;
		}
		Uri requested = Uri.parse(origin);
		Uri page = Uri.parse(ServerConfig.getH5Url("discovery.html"));
		return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(page.getScheme())
				&& requested.getHost() != null && requested.getHost().equalsIgnoreCase(page.getHost())
				&& requested.getPort() == page.getPort();
	}
	
	
}
