/*
 * Page load callbacks; onPageFinish may fire twice per load.
 */
package com.fendafen.android.base.webview;

import android.webkit.WebView;

public interface PageLoadListener {
    public void onPageStart(WebView view, String url);
    
    public void onPageFinish(WebView view, String url);
}
