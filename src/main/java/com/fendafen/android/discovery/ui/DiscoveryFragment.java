/*
 * Hosts a web view that shows a bundled discovery page, passing the app's token to it as a URL
 * query parameter. The page is reloaded each time the fragment is shown, except on the first show
 * after a successful result for request 2457. Showing and hiding are paired with analytics page
 * start and end calls.
 */
package com.fendafen.android.discovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.discovery.helper.DiscoveryWebViewHelper;
import com.fendafen.android.util.AssetUtils;
import com.fendafen.android.util.AppUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DiscoveryFragment extends BaseFragment {

    private View topView;
    private DiscoveryWebViewHelper webHelper;

    // Cleared once after a successful result for request 2457, so the next visible event skips the reload
    private boolean needReload = true;

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        // The top spacer is sized before the web helper is built, and both are looked up from
        // rootView.
        topView = rootView.findViewById(R.id.v_top);
        adjustTopViewHeight();
        webHelper = new DiscoveryWebViewHelper(getActivity(), rootView);
        webHelper.init();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    private void loadDiscoveryPage() {
        String loaderPath = AssetUtils.getAssetUrl("discovery.html");
        Gson gson = app.getGson();
        String tokenInfo = gson.toJson(app.getToken());
        try {
            // The query has the form tokenInfo=<URL-encoded JSON of the token>&appEndpoint=2,
            // appended to the asset URL after a question mark.
            tokenInfo = "tokenInfo=" + URLEncoder.encode(tokenInfo, "UTF-8") + "&appEndpoint=2";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        loaderPath = loaderPath + "?" + tokenInfo;
        webHelper.clearMessages();
        webHelper.getWebView().loadUrl(loaderPath);
    }

    @Override
    protected void onShown() {
        super.onShown();
        // A false flag skips only one reload and is set back to true, so every later show reloads
        // the page.
        if (needReload)
            loadDiscoveryPage();
        else
            needReload = true;
        MobclickAgent.onPageStart(getClass().getName());
    }

    private void adjustTopViewHeight() {
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        // On KitKat and above the spacer takes the status bar's height; on older versions it
        // collapses to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
        } else {
            layoutParams.height = 0;
        }
        topView.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 2457 changes state; every other code or result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2457:
                    needReload = false;
                    break;
            }
        }
    }
}
