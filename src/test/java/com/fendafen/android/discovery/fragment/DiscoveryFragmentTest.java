/*
 * Checks the discovery tab's web page. It must load with the session token and endpoint in the
 * query string, route link taps to the separate web screen started for a result, and skip exactly
 * one reload after that screen returns RESULT_OK.
 */
package com.fendafen.android.discovery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.webview.CommonWebViewActivity;
import com.fendafen.android.person.account.model.LoginResp;
import com.fendafen.android.util.ServerConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

public class DiscoveryFragmentTest extends AppTestCase {

	@Before
	public void login() {
		// The session store is fetched before onLogin, the same order AreaDLogin keeps.
		Application.getInstance().getSessionStore();
		// Gson's lenient parsing accepts the single quotes and unquoted keys.
		Application.getInstance().onLogin(new Gson().fromJson(
				"{userId:'u1',userName:'13800000000',salt2:'s2',type:1}", LoginResp.class));
	}

	@Test
	public void theTabLoadsTheDiscoveryPageAndOpensItsLinksInTheWebScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_discovery).performClick();
		idle();
		WebView web = (WebView) main.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		String token = URLEncoder.encode(new Gson().toJson(Application.getInstance().getToken()), "UTF-8");
		// The URL is the H5 page, then tokenInfo holding the URL-encoded JSON of the session
		// token, then appEndpoint=2.
		assertEquals(ServerConfig.getH5Url("discovery.html") + "?tokenInfo=" + token + "&appEndpoint=2", shadow.getLastLoadedUrl());

		// the user taps a link on the page
		String link = ServerConfig.getH5Url("article.html?id=3");
		// Returning true means the web view does not navigate itself, and the link opens in the
		// new screen instead.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(link, opened.getStringExtra("dx-webview-url"));
		assertTrue(opened.getBooleanExtra("dx-webview-startwebforresult", false));

		// coming back with RESULT_OK keeps the page as it is once
		web.loadUrl("about:blank");
		shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
		main.findViewById(R.id.tab_home).performClick();
		main.findViewById(R.id.tab_discovery).performClick();
		idle();
		// The first return to the tab after RESULT_OK keeps the marker, so no reload happened.
		assertEquals("about:blank", shadow.getLastLoadedUrl());
		main.findViewById(R.id.tab_home).performClick();
		main.findViewById(R.id.tab_discovery).performClick();
		idle();
		// The next visit reloads the discovery page as usual.
		assertTrue(shadow.getLastLoadedUrl().startsWith(ServerConfig.getH5Url("discovery.html")));
	}
}
