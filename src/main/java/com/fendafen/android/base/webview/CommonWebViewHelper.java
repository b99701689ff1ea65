/*
 * Owns the activity's WebView and progress bar: open builds the Intent whose "dx-webview-*" extras
 * CommonWebViewActivity reads, setupWebView installs the chrome and page clients, settings and the
 * "fendafen" bridge, and evaluateScript calls page functions. The package-private progress,
 * progressBar, handler and listener fields are shared with CommonWebChromeClient,
 * CommonWebViewClient and ProgressHandler, which together drive the loading bar.
 */
package com.fendafen.android.base.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.util.AppUtils;

public class CommonWebViewHelper implements View.OnKeyListener {

    private CommonWebViewActivity activity;

    WebView webView;

    ProgressBar progressBar;

    /**
     * Latest real load percentage from the chrome client; ProgressHandler resets it to 0 when the
     * bar hides.
     */
    int progress = 0;

    Handler handler;

    PageLoadListener listener;

    public CommonWebViewHelper(CommonWebViewActivity activity) {
        this.activity = activity;

        webView = (WebView) activity.findViewById(R.id.webview);
        progressBar = (ProgressBar) activity.findViewById(R.id.pb_loading);

        handler = new ProgressHandler(this);
    }

    public static void open(Activity activity, String url, boolean needAuth) {
        CommonWebViewParams params = new CommonWebViewParams();
        params.needAuth = needAuth;
        open(activity, url, params);
    }

    public static void open(Activity activity, String url, CommonWebViewParams params) {
        if (params == null) {
            params = new CommonWebViewParams();
        }

        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("dx-webview-url", url);
        intent.putExtra("dx-webview-need_auth", params.needAuth);
        // Extras are added only when present, so the activity reads null for a missing interface
        // or an empty list.
        if (params.jsInterface != null) {
            intent.putExtra("dx-webview-jsinterface", params.jsInterface);
        }
        if (!AppUtils.isEmptyList(params.urlParams)) {
            intent.putParcelableArrayListExtra("dx-webview-urlparams", params.urlParams);
        }

        // A positive request code opens for result and sets the flag that makes the activity
        // return RESULT_OK; zero or negative uses a plain start.
        if (params.requestCode > 0) {
            intent.putExtra("dx-webview-startwebforresult", true);
            activity.startActivityForResult(intent, params.requestCode);
        } else {
            intent.putExtra("dx-webview-startwebforresult", false);
            activity.startActivity(intent);
        }

        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }

    public void setListener(PageLoadListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webView.setWebChromeClient(new CommonWebChromeClient(this));
        webView.setWebViewClient(new CommonWebViewClient(this));

        // Pages are always fetched from the network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Geolocation permissions are stored under the app files directory.
        webView.getSettings().setGeolocationDatabasePath(
                Application.getInstance().getFilesDir().getPath());
        
        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus();
        webView.setOnKeyListener(this);
        // The bridge name must stay "fendafen", since CommonWebViewClient injects
        // window.fendafen.getTitle.
        if (activity.jsInterface != null) {
            webView.addJavascriptInterface(activity.jsInterface, "fendafen");
        } else {
            webView.addJavascriptInterface(new BaseJavascriptInterface(activity), "fendafen");
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a back key-down with history is consumed; everything else returns false and reaches
        // the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return false;
    }

    public void release() {
    }

    @SuppressLint("NewApi")
    public void evaluateScript(final String function, String arg) {
        // Builds fn() when there is no argument and fn('arg') otherwise, e.g.
        // initCarLicenseInfo('{...}').
        final String script = AppUtils.isEmptyString(arg) ? function + "()" : function + "('" + arg
                + "')";

        // Posting runs the script on the UI thread; evaluateJavascript exists only from KitKat, so
        // older devices use a javascript: URL.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl("javascript:" + script);
                } else {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Drops every pending progress message, used before a new page restarts the animation.
     */
    public void cancelProgressMessages() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
    }
}
