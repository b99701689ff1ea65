/*
 * Hosts a web view that shows the discovery H5 page, passing the user's token in the query string.
 * initHelpers sizes a top spacer and builds DiscoveryWebViewHelper. onShown reloads the page every
 * time the fragment appears, except once after a page opened from the web view returns RESULT_OK
 * with request code 2457, which keeps the current page. onShown and onHidden bracket analytics
 * page timing.
 */
package com.fendafen.android.discovery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.discovery.helper.DiscoveryWebViewHelper;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DiscoveryFragment extends BaseFragment{
	private boolean firstLoad = true;
	private View topView;
	private DiscoveryWebViewHelper webViewHelper;


	public static DiscoveryFragment newInstance() {
		return new DiscoveryFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_discovery;
	}

	@Override
	protected void initHelpers() {
		super.initHelpers();
		
		topView = rootView.findViewById(R.id.v_top);
		adjustTopHeight();
		webViewHelper = new DiscoveryWebViewHelper(getActivity(), rootView);
		webViewHelper.init();
	}

	@Override
	protected void initViews() {
		super.initViews();
	
	}

	/**
	 * The token object is serialized to JSON, URL-encoded and sent as tokenInfo=<encoded
	 * JSON>&appEndpoint=2. Pending progress messages are cleared first so the bar animation of an
	 * earlier load cannot run into this one.
	 */
	private void loadPage() {
		String url = ServerConfig.getH5Url("discovery.html");
		
		String token = app.getGson().toJson(app.getToken());

		try {
			token = "tokenInfo=" + URLEncoder.encode(token, "UTF-8") + "&appEndpoint=2";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		url += "?" + token;
		
		webViewHelper.clearMessages();
		webViewHelper.getWebView().loadUrl(url);
	}

	@Override
	protected void onShown() {
		super.onShown();

		// firstLoad is a one-shot skip flag: onActivityResult clears it, this branch skips one
		// reload and sets it back so the next showing reloads again.
		if(firstLoad) {
			loadPage();
		} else {
			firstLoad = true;
		}
		
		MobclickAgent.onPageStart(this.getClass().getName());

	}

	/**
	 * From KitKat on, the spacer takes the status bar height; below that it collapses to zero. The
	 * params are set back on the view so the new height is applied.
	 */
	private void adjustTopHeight() {
		ViewGroup.LayoutParams params = topView.getLayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			params.height = AppUtils.getStatusBarHeight(getActivity());
		} else {
			params.height = 0;
		}
		topView.setLayoutParams(params);
	}
	
	@Override
	protected void onHidden() {
		super.onHidden();

		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 2457 is the request code DiscoveryWebViewClient uses when it opens links, so only a
		// successful return from such a page suppresses the next reload.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2457: // returned from a page opened by the discovery web view
				firstLoad = false;
				break;
			}
		}
	}

}
