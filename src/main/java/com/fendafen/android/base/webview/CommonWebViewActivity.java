/*
 * Hosts a web page opened by CommonWebViewHelper.open: initFields wires the views, the optional JS
 * interface and the helper, initTitleBar turns the "dx-webview-*" extras into the final URL and
 * loads it, and the back and close buttons walk page history or finish. onResume reports the page
 * name to analytics once, and results from screens started with request codes 0 and 1 are either
 * passed to page script or end the activity.
 */
package com.fendafen.android.base.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.scanner.UI.UploadPictureSuccessActivity;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.fendafen.android.base.webview.CommonWebViewParams.Param;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, PageLoadListener {

    TextView titleView;
    
    private View backButton;

    private View closeButton;

    private CommonWebViewHelper webViewHelper;

    /**
     * True when launched with a positive request code; finishWithAnimation then returns RESULT_OK.
     */
    private boolean startForResult;
    
    BaseJavascriptInterface jsInterface;

    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initFields() {
        super.initFields();

        backButton = findViewById(R.id.tv_back);
        closeButton = findViewById(R.id.tv_close);
        titleView = (TextView) findViewById(R.id.tv_title);

        // The interface arrives unparceled with no activity, so it is reattached here; this must
        // happen before setupWebView, which registers activity.jsInterface.
        jsInterface = getIntent().getParcelableExtra("dx-webview-jsinterface");
        if (jsInterface != null) {
            jsInterface.setActivity(this);
        }

        // The helper looks up the WebView and progress bar, so the layout must already be set, and
        // initTitleBar relies on the helper existing.
        webViewHelper = new CommonWebViewHelper(this);
        webViewHelper.setListener(this);
        webViewHelper.setupWebView();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        startForResult = getIntent().getBooleanExtra("dx-webview-startwebforresult", false);
        
        // the field keeps the url as passed in; the loaded url is built separately
        String targetUrl = getIntent().getStringExtra("dx-webview-url");
        url = targetUrl;
        // Auth defaults to true, so callers must opt out to skip the token parameter.
        boolean needAuth = getIntent().getBooleanExtra("dx-webview-need_auth", true);
        ArrayList<Param> params = getIntent().getParcelableArrayListExtra("dx-webview-urlparams");
        
        if (AppUtils.isEmptyString(targetUrl)) {
            targetUrl = ServerConfig.getH5Url("index.html");
        }

        String paramString = "";
        if (needAuth) {
            paramString = app.getGson().toJson(app.getToken());
            try {
                paramString = "tokenInfo=" + URLEncoder.encode(paramString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        
        if (AppUtils.isEmptyList(params)) {
            params = new ArrayList<>();
        }
        
        // appEndpoint is always appended and cityCode only when a city is known, so the query
        // string is never empty.
        params.add(new Param("appEndpoint", "2"));
        City location = Application.getInstance().getDataSource().getCity();
        if (location != null) {
            params.add(new Param("cityCode", location.getCityno()));
        }
        
        // Parameters passed in the intent come first and are joined as name=value with &; for
        // example, no token, base "a/b.html" and city C give "a/b.html?appEndpoint=2&cityCode=C".
        for (Param p : params) {
            if (AppUtils.isEmptyString(paramString)) {
                paramString = p.name + "=" + p.value;
            } else {
                paramString += "&" + p.name + "=" + p.value;
            }
        }

        if (!AppUtils.isEmptyString(paramString)) {
            // A URL that already has a query gets the parameters appended with & instead of ?.
            if (targetUrl.contains("?")) {
                targetUrl += "&" + paramString;
            } else {
                targetUrl += "?" + paramString;
            }
        }

        Logger.debug("CommonWebView", "url:" + targetUrl);
        webViewHelper.getWebView().loadUrl(targetUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Tracking runs off the UI thread; clearing url afterwards means only the first resume
        // reports the page, and a fallback index.html load is never reported because url kept the
        // empty extra.
        app.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                trackPage(url);
                url = null;
            }
        });
    }

    /**
     * Uses the last path segment before .html as the event name: "a/faq.html" gives indexes 1 and
     * 5 and event "faq". URLs without a slash or .html send nothing, and any Exception, such as
     * from a .html appearing before the last slash, is swallowed.
     */
    void trackPage(String url) {
        try {
            if (!AppUtils.isEmptyString(url)) {
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    int index2 = url.lastIndexOf(".html");
                    if (index2 != -1) {
                        String event = url.substring(index + 1, index2);
                        if (!AppUtils.isEmptyString(event)) {
                            MobclickAgent.onEvent(CommonWebViewActivity.this, event);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void updateTitle(final String title) {
        // JavaScript bridge calls arrive on a background thread, and views may only be touched on
        // the UI thread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                titleView.setText(title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Back steps through page history first and leaves the screen only when there is
                // none.
                if (webViewHelper.getWebView().canGoBack()) {
                    webViewHelper.getWebView().goBack();
                } else {
                    finishWithAnimation();
                }
                break;
            case R.id.tv_close:
                finishWithAnimation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        webViewHelper.release();
        super.onDestroy();
    }

    @Override
    public void finishWithAnimation() {
        if (startForResult) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left2right, R.anim.slide_out_left2right);
    }

    @Override
    public void onPageStart(WebView view, String url) {
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        // Close is shown only when back would navigate inside the page rather than leave it.
        closeButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 0 returns a LicenseMsg that is handed as JSON to the page's
            // initCarLicenseInfo function.
            case 0:
                if (resultCode == RESULT_OK) {
                    LicenseMsg license = data.getParcelableExtra("licenseMsg");
                    if (license != null) {
                        webViewHelper.evaluateScript("initCarLicenseInfo",
                                GsonProvider.getGson().toJson(license));
                    }
                }
                break;
                
            // Request code 1 reporting a successful upload replaces this screen with the success
            // screen, without the exit animation or a result.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean isUploadImgSuccess = data.getBooleanExtra("isUploadImgSuccess", false);
                        if (isUploadImgSuccess) {
                            startActivity(new Intent(getApplicationContext(), UploadPictureSuccessActivity.class));
                            finish();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
