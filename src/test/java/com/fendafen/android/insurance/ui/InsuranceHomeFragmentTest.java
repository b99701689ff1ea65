/*
 * Tests InsuranceHomeFragment hosted in a plain Activity, covering banner loading, the tiles that
 * open insurance web pages, the JavaScript bridge those pages use, and the online-report path
 * through InsuranceReportActivity and InsuranceTypeSelectActivity. Robolectric records started
 * activities instead of running them. Each test pops the recorded intent with
 * getNextStartedActivity and, when it needs the next screen, builds that activity from the intent
 * itself. Because that queue is first-in first-out, every click has to be followed by exactly one
 * pop, in the same order.
 */
package com.fendafen.android.insurance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.webview.CommonWebViewActivity;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.insurance.helper.InsuranceJavascriptInterface;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InsuranceHomeFragmentTest extends AppTestCase {

	/**
	 * Builds a banner entry with status 1 and a display window from 2000 to 2099, which spans any
	 * date the test runs on. Only the image differs between banners.
	 */
	private static Map<String, Object> banner(String image) {
		Map<String, Object> b = new HashMap<>();
		b.put("imageURL", image);
		b.put("linkURL", "http://127.0.0.1:18089/ih5/x.html");
		b.put("status", 1);
		b.put("beginTimeFmt", "2000-01-01 00:00:00");
		b.put("endTimeFmt", "2099-01-01 00:00:00");
		return b;
	}

	private InsuranceHomeFragment open(Activity host) {
		InsuranceHomeFragment fragment = InsuranceHomeFragment.newInstance();
		// FragmentTransaction.commit only schedules the add, so idle() must run before the
		// fragment's view exists and can be searched.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		idle();
		return fragment;
	}

	@Test
	public void showsBannersAndEachTileOpensItsInsurancePage() throws Exception {
		AreaDLogin.login("g1", 0);
		backend.answer("/client/banner/getBannerList", Arrays.asList(banner("/a.png"), banner("/b.png")));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		InsuranceHomeFragment fragment = open(host);
		waitFor(() -> fragment.bannerAdapter.getCount() > 0);
		// The banner request must name the App_Ins_Banner slot.
		assertTrue(backend.last("/client/banner/getBannerList").body.contains("App_Ins_Banner"));

		int[] tiles = {R.id.ll_buy, R.id.ll_insorder, R.id.ll_claim, R.id.ll_order};
		String[] pages = {"insurance_car_select.html", "insurance_agreement.html", "insurance_handle_claims.html", "insurance_order.html"};
		// Each click pushes one intent, and popping it right away keeps tile i paired with page i.
		for (int i = 0; i < tiles.length; i++) {
			fragment.getView().findViewById(tiles[i]).performClick();
			Intent web = shadowOf(host).getNextStartedActivity();
			// The page is passed in the dx-webview-url extra. Only its suffix under /ih5/ is
			// checked, so the host part does not matter.
			assertTrue(web.getStringExtra("dx-webview-url"), web.getStringExtra("dx-webview-url").endsWith("/ih5/" + pages[i]));
		}
		fragment.getView().findViewById(R.id.ll_online).performClick();
		// The online-report tile opens a native screen, InsuranceReportActivity, rather than a web
		// page.
		assertEquals(InsuranceReportActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBuyPageBridgeShowsTheLicenceScanButtonAndStartsThePhotoUpload() throws Exception {
		AreaDLogin.login("g1", 0);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		open(host).getView().findViewById(R.id.ll_buy).performClick();
		Activity web = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The bridge is fetched as the object registered on the WebView under the name fendafen.
		// Its methods are then called directly rather than from page script.
		InsuranceJavascriptInterface bridge = (InsuranceJavascriptInterface) shadowOf((WebView) web.findViewById(R.id.webview))
				.getJavascriptInterface("fendafen");
		bridge.showTakePhotoButton();
		// idle() runs whatever the bridge posted to the main thread before the button's visibility
		// is read.
		idle();
		ImageButton scan = web.findViewById(R.id.btn_action);
		assertEquals(View.VISIBLE, scan.getVisibility());
		scan.performClick();
		// The licence scan is started for a result, so it is read from the for-result queue rather
		// than from getNextStartedActivity.
		assertTrue(shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("ScanLicenseActivity"));

		// The upload call takes a JSON string with carId, guid and sessionId. It must start
		// UploadPicturesActivity with an uploadInfo extra and the bridge's own request code.
		bridge.startUploadImgs("{\"carId\":\"c1\",\"guid\":\"g1\",\"sessionId\":\"s9\"}");
		idle();
		ShadowActivity.IntentForResult upload = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(InsuranceJavascriptInterface.REQUEST_CODE_UPLOAD_IMG, upload.requestCode);
		assertTrue(upload.intent.getComponent().getClassName().endsWith("UploadPicturesActivity"));
		assertTrue(upload.intent.hasExtra("uploadInfo"));

		bridge.hideTakePhotoButton();
		idle();
		assertEquals(View.GONE, scan.getVisibility());
	}

	@Test
	public void onlineReportChecksTheBoxThenLetsTheUserPickTheAccidentType() throws Exception {
		AreaDLogin.login(null, 0);
		InsuranceReportActivity report = Robolectric.buildActivity(InsuranceReportActivity.class).setup().get();
		report.findViewById(R.id.confirm).performClick();
		// With a null guid, the confirm button only shows a toast and starts nothing.
		assertEquals("您还未绑定安途盒子，不能报险", ShadowToast.getTextOfLatestToast());

		report.findViewById(R.id.doPolice).performClick();
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		// Confirming the police dialog dials 110 directly through ACTION_CALL.
		dialog.findViewById(R.id.positive).performClick();
		Intent call = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:110", call.getDataString());

		// Logging in again with guid g1 on the same open screen is enough. The next confirm click
		// sees the new state without the activity being recreated.
		AreaDLogin.login("g1", 0);
		report.findViewById(R.id.confirm).performClick();
		Intent select = shadowOf(report).getNextStartedActivity();
		InsuranceTypeSelectActivity types = Robolectric.buildActivity(InsuranceTypeSelectActivity.class, select).setup().get();
		ListView list = types.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// List position 1 of the two accident types becomes insuranceType 2 in the photo intent,
		// and the type picker finishes itself.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(types.isFinishing());
		Intent photo = shadowOf(types).getNextStartedActivity();
		assertEquals(InsuranceTakePhotoActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(2, photo.getIntExtra("insuranceType", 0));
	}
}
