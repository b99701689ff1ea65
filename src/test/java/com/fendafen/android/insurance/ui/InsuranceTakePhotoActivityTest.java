/*
 * Tests the accident-photo flow. InsuranceTakePhotoActivity shows one pager page per required
 * photo, asks CameraActivity for each shot, shows the located address, and on submit hands an
 * InsuranceReport to InsuranceConfirmActivity. The location comes from
 * LocationClient.setTestLocation, which is static, so the After hook resets it. CameraActivity is
 * also tested on its own against the fake surface holder.
 */
package com.fendafen.android.insurance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.insurance.model.InsuranceReport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class InsuranceTakePhotoActivityTest extends AppTestCase {

	@After
	public void noLocation() {
		// Clearing the static test location stops a fix from one test leaking into the next, which
		// would break the no-fix case.
		LocationClient.setTestLocation(null);
	}

	/**
	 * Simulates one shot on the current page. The click must start CameraActivity, and an OK
	 * result with taken true is fed back by hand. idle() follows so the page updates before the
	 * caller continues.
	 */
	private static void takePhoto(InsuranceTakePhotoActivity activity) {
		activity.findViewById(R.id.takephoto).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("taken", true));
		idle();
	}

	@Test
	public void collectsEveryPhotoAndTheLocatedPlaceThenOpensTheConfirmScreen() throws Exception {
		AreaDLogin.login("g1", 0);
		BDLocation location = new BDLocation();
		location.setLocType(BDLocation.TypeGpsLocation);
		location.setLatitude(22.54);
		location.setLongitude(113.93);
		location.setAddrStr("深圳市南山区科技园");
		LocationClient.setTestLocation(location);
		InsuranceTakePhotoActivity activity = Robolectric.buildActivity(InsuranceTakePhotoActivity.class,
				new Intent().putExtra("insuranceType", 2)).setup().get();
		waitFor(() -> "深圳市南山区科技园".equals(((TextView) activity.findViewById(R.id.currentLocation)).getText().toString()));
		ViewPager pager = activity.findViewById(R.id.pager);
		// insuranceType 2 gives two pages, one photo each.
		assertEquals(2, pager.getAdapter().getCount());

		takePhoto(activity);
		activity.findViewById(R.id.btn_submit).performClick();
		// With one of the two photos taken, submit is refused with a toast and no confirm screen
		// is started.
		assertEquals("请拍全所有必要的照片!", ShadowToast.getTextOfLatestToast());
		pager.setCurrentItem(1);
		idle();
		takePhoto(activity);
		activity.findViewById(R.id.btn_submit).performClick();
		Intent confirm = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsuranceConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		InsuranceReport report = confirm.getParcelableExtra("insurance");
		assertEquals(2, report.getInsuranceType());
		assertEquals("粤B12345", report.getCarNo());
		assertEquals("深圳市南山区科技园", report.getNotificationArea());
		// The coordinate string puts longitude first, then latitude, joined by a hyphen: 113.93
		// and 22.54 give "113.93-22.54".
		assertEquals("113.93-22.54", report.getNotificationIngAndLat());
		assertEquals(2, report.getAccidentImgs().size());
		// Each page saves its own file, so the two image paths must differ.
		assertTrue(!report.getAccidentImgs().get(0).getImgPath().equals(report.getAccidentImgs().get(1).getImgPath()));
	}

	@Test
	public void withoutAFixTheScreenSaysSoAndSubmitWaits() throws Exception {
		AreaDLogin.login("g1", 0);
		// This run has no insuranceType extra and no test location, so the location text must fall
		// back to the failure message.
		InsuranceTakePhotoActivity activity = Robolectric.buildActivity(InsuranceTakePhotoActivity.class).setup().get();
		waitFor(() -> ((TextView) activity.findViewById(R.id.currentLocation)).getText().toString().startsWith("获取当前位置失败"));
		// All three pages get a photo, so the refusal below can only come from the missing
		// location fix.
		for (int page = 0; page < 3; page++) {
			((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
			idle();
			takePhoto(activity);
		}
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("还没有定位到现场位置, 请稍后!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraSavesTheShotUnderTheGivenNameAndReportsIt() throws Exception {
		File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "insurance/");
		// fileDir carries a trailing slash and filePath is only the file name. The shot must end
		// up at the two joined together.
		Intent intent = new Intent().putExtra("fileDir", dir.getPath() + "/").putExtra("filePath", "single_1_1.jpg");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		SurfaceView surface = camera.findViewById(R.id.surfaceView);
		SurfaceHolder holder = surface.getHolder();
		// The fake surface holder does not call its callbacks by itself. The test calls
		// surfaceCreated and surfaceChanged at 640 by 480 before pressing the shutter.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
			c.surfaceChanged(holder, 0, 640, 480);
		}
		camera.findViewById(R.id.takephoto).performClick();
		waitFor(() -> camera.isFinishing());
		assertTrue(shadowOf(camera).getResultIntent().getBooleanExtra("taken", false));
		assertTrue(new File(dir, "single_1_1.jpg").length() > 0);
	}
}
