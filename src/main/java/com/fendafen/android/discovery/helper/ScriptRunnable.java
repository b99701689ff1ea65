/*
 * Runs a script in the discovery web view, as a javascript: URL before KitKat and through
 * evaluateJavascript, with no result callback, from KitKat on.
 */
package com.fendafen.android.discovery.helper;

import android.os.Build;

class ScriptRunnable implements Runnable {
	final DiscoveryWebViewHelper helper;
	final String script;
	
	ScriptRunnable(DiscoveryWebViewHelper helper, String script) {
		this.helper = helper;
		this.script = script;
	}
	
	@Override
	public void run() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			helper.webView.loadUrl("javascript:" + script);
		} else {
			helper.webView.evaluateJavascript(script, null);
		}
	}
}
