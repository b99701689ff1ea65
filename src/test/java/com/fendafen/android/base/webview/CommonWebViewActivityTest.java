/*
 * Opens CommonWebViewActivity the way other screens do, through CommonWebViewHelper.open. It
 * checks the URL that is loaded, the JavaScript bridge named "fendafen", back navigation, and how
 * results from the scanner and upload screens reach the page. The login and city set up beforehand
 * supply the tokenInfo and cityCode query parameters. Assertions read the WebView's Robolectric
 * shadow, which records loaded URLs, evaluated scripts and back calls instead of rendering.
 */
package com.fendafen.android.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.scanner.UI.UploadPictureSuccessActivity;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.fendafen.android.person.account.model.LoginResp;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.util.ServerConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

public class CommonWebViewActivityTest extends AppTestCase {

	@Before
	public void login() {
		Application.getInstance().getSessionStore();
		Application.getInstance().onLogin(new Gson().fromJson(
				"{userId:'u1',userName:'13800000000',salt2:'s2',type:1}", LoginResp.class));
		// The city's cityno 440300 becomes the cityCode parameter of every loaded URL.
		Application.getInstance().getDataSource().setCity(new Gson().fromJson("{city:'深圳',cityno:'440300'}", City.class));
	}

	/** A screen opens the page through CommonWebViewHelper.open, as the app's screens do. */
	private static CommonWebViewActivity open(String url, CommonWebViewParams params) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CommonWebViewHelper.open(caller, url, params);
		// The helper only starts an activity, so its intent is taken from the caller and used to
		// build the web screen.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
	}

	private static ShadowWebView web(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview));
	}

	@Test
	public void opensTheH5PageWithTheTokenAndBridgesTheTitleAndFinish() throws Exception {
		CommonWebViewParams params = new CommonWebViewParams();
		params.requestCode = 2457;
		CommonWebViewActivity a = open(null, params);
		String token = URLEncoder.encode(new Gson().toJson(Application.getInstance().getToken()), "UTF-8");
		// With no URL the helper falls back to the H5 index page. The token is sent as URL-encoded
		// JSON, followed by appEndpoint=2 and the city code.
		assertEquals(ServerConfig.getH5Url("index.html") + "?tokenInfo=" + token + "&appEndpoint=2&cityCode=440300", web(a).getLastLoadedUrl());
		// the page has loaded
		web(a).getWebViewClient().onPageFinished((WebView) a.findViewById(R.id.webview), web(a).getLastLoadedUrl());
		// When the page finishes loading, the screen asks for its title by loading a javascript:
		// URL that calls back into the bridge.
		assertEquals("javascript:window.fendafen.getTitle(document.title);", web(a).getLastLoadedUrl());
		BaseJavascriptInterface bridge = (BaseJavascriptInterface) web(a).getJavascriptInterface("fendafen");
		bridge.getTitle("优惠券");
		// The title reaches the view on the main thread, so idling is needed before reading it.
		idle();
		assertEquals("优惠券", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// The bridge's finish closes the screen with RESULT_OK.
		bridge.finish();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void backGoesBackInTheHistoryBeforeClosing() {
		CommonWebViewParams params = new CommonWebViewParams();
		// needAuth false leaves out tokenInfo. The urlParams are placed before the fixed
		// appEndpoint and cityCode parameters.
		params.needAuth = false;
		params.urlParams = new java.util.ArrayList<>();
		params.urlParams.add(new CommonWebViewParams.Param("id", "7"));
		CommonWebViewActivity a = open("http://127.0.0.1:18089/ih5/questions.html", params);
		assertEquals("http://127.0.0.1:18089/ih5/questions.html?id=7&appEndpoint=2&cityCode=440300", web(a).getLastLoadedUrl());
		// While the shadow reports history, back goes back one page and the screen stays open.
		// Once there is no history, the same click finishes the screen.
		web(a).setCanGoBack(true);
		a.findViewById(R.id.tv_back).performClick();
		assertEquals(1, web(a).getGoBackInvocations());
		web(a).setCanGoBack(false);
		a.findViewById(R.id.tv_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void resultsOfTheScannerAndUploadScreensReachThePage() throws Exception {
		// The params may be null, and the page still opens.
		CommonWebViewActivity a = open(ServerConfig.getH5Url("insurance_car_select.html"), null);
		LicenseMsg license = new Gson().fromJson("{licenseNo:'粤B12345'}", LicenseMsg.class);
		// The scanner is started under request code 0. Its licenseMsg result reaches the page
		// through evaluateJavascript as initCarLicenseInfo with the licence as JSON.
		a.startActivityForResult(new Intent(a, com.fendafen.android.base.scanner.UI.ScanLicenseActivity.class), 0);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().putExtra("licenseMsg", license));
		idle();
		assertEquals("initCarLicenseInfo('" + new Gson().toJson(license) + "')", web(a).getLastEvaluatedJavascript());
		// A successful upload under request code 1 opens UploadPictureSuccessActivity and closes
		// the web screen. The notice's OK button then closes the notice.
		a.startActivityForResult(new Intent(a, com.fendafen.android.base.scanner.UI.UploadPicturesActivity.class), 1);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("isUploadImgSuccess", true));
		Intent success = shadowOf(a).getNextStartedActivity();
		assertEquals(UploadPictureSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(a.isFinishing());
		UploadPictureSuccessActivity notice = Robolectric.buildActivity(UploadPictureSuccessActivity.class, success).setup().get();
		notice.findViewById(R.id.btn_ok).performClick();
		assertTrue(notice.isFinishing());
	}
}
