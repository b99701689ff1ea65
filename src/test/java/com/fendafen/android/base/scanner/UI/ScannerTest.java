/*
 * Exercises the licence scanner and the certificate upload screens, using a shadow camera that
 * returns real JPEG data and a backend whose replies each test sets up. In take-picture mode
 * ScanLicenseActivity returns the clipped photo's path and type. In scan mode it uploads the photo
 * and returns the recognised LicenseMsg. UploadPicturesActivity fills each slot through that
 * screen, uploads the photos one by one and then saves the resulting URLs. openCamera must run
 * before any capture, because it creates the surface and draws the first frame that lays out the
 * clip area.
 */
package com.fendafen.android.base.scanner.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.fendafen.android.base.scanner.model.UploadInfo;
import com.fendafen.android.base.scanner.view.CameraView;
import com.fendafen.android.person.account.model.LoginResp;
import com.fendafen.stubs.BackendStandIn;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

@Config(shadows = ScannerTest.JpegCamera.class)
public class ScannerTest extends AppTestCase {

	/** Robolectric's camera hands over an empty JPEG; this one hands over a real one of the picture size. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Calls the JPEG callback at once on the calling thread and skips the shutter and raw
		 * callbacks. The image has the picture size taken from the camera parameters.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(jpeg(getParameters().getPictureSize().width, getParameters().getPictureSize().height), null);
		}
	}

	/**
	 * Encodes a blank RGB image of the given size, which is all black. Any encoding error is
	 * rethrown unchecked, so callers need no try block.
	 */
	static byte[] jpeg(int width, int height) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void login() {
		Application.getInstance().getSessionStore();
		Application.getInstance().onLogin(new Gson().fromJson(
				"{userId:'u1',userName:'13800000000',nickName:'小明',salt2:'s2',type:1}", LoginResp.class));
		// Resets the backend so that backend.last and requests see only this test's traffic.
		backend.clear();
	}

	/** The surface comes up (camera opens) and the first frame is drawn (the clip area is laid out). */
	private static ScanLicenseActivity openCamera(Intent intent) {
		ScanLicenseActivity a = Robolectric.buildActivity(ScanLicenseActivity.class, intent).setup().get();
		CameraView v = a.cameraView;
		// Robolectric never creates the surface by itself, so each registered callback is called
		// directly, and that is what opens the camera.
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(v.getHolder());
		}
		// the display draws the first frame (Robolectric draws none)
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		return a;
	}

	private static String title(Activity a) {
		return ((android.widget.TextView) a.findViewById(R.id.common_title_tv)).getText().toString();
	}

	@Test
	public void takePictureModeSavesTheClippedPhotoAndReturnsItsPath() throws Exception {
		// The open mode extra selects take-picture mode. The pictureType 1002 must come back
		// unchanged next to the path.
		Intent intent = new Intent().putExtra("extra_open_mode", "extra_open_mode_value_take_picture").putExtra("pictureType", 1002);
		ScanLicenseActivity a = openCamera(intent);
		assertEquals("拍摄证件", title(a));
		a.findViewById(R.id.btn_start_scan_license).performClick();
		assertTrue(a.isFinishing());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(1002, result.getIntExtra("pictureType", 0));
		// A non-empty file shows that the JPEG from the shadow camera was written out after
		// clipping.
		assertTrue(new File(result.getStringExtra("picturePath")).length() > 0);
	}

	@Test
	public void scanModeUploadsThePhotoAndReturnsTheRecognisedLicence() throws Exception {
		// A default intent selects scan mode. The answer maps licenseNo to the plate the screen
		// must return.
		backend.answer("/client/account/uploadLicenseImg", Collections.singletonMap("licenseNo", "粤B12345"));
		ScanLicenseActivity a = openCamera(new Intent());
		a.findViewById(R.id.btn_start_scan_license).performClick();
		waitFor(a::isFinishing);
		assertEquals("识别成功", ShadowToast.getTextOfLatestToast());
		LicenseMsg msg = shadowOf(a).getResultIntent().getParcelableExtra("licenseMsg");
		assertEquals("粤B12345", msg.getLicenseNo());
		// The upload body must carry the logged-in user's token data.
		assertTrue(backend.last("/client/account/uploadLicenseImg").body.contains("tokenInfo.loginData"));
	}

	@Test
	public void scanModeFailureShowsTheServerMessageAndKeepsScanning() throws Exception {
		// A reply with code 0 and a message counts as failure. The start button is disabled while
		// the upload runs and enabled again afterwards, the message is toasted, and the screen
		// stays open for another try.
		backend.answer("/client/account/uploadLicenseImg", 0, "无法识别", null);
		ScanLicenseActivity a = openCamera(new Intent());
		a.findViewById(R.id.btn_start_scan_license).performClick();
		assertFalse(a.startButton.isEnabled());
		waitFor(() -> a.startButton.isEnabled());
		assertEquals("无法识别", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void galleryPictureIsCroppedThenRecognised() throws Exception {
		backend.answer("/client/account/uploadLicenseImg", Collections.singletonMap("licenseNo", "粤B12345"));
		ScanLicenseActivity a = openCamera(new Intent());
		a.findViewById(R.id.img_select_picture).performClick();
		// Picking from the gallery starts ACTION_PICK. Its result URI then leads to a crop request
		// that asks for output 600 pixels wide.
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(600, crop.getIntExtra("outputX", 0));
		// the crop app writes its output where it was told
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			f.write(jpeg(600, 400));
		}
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(a::isFinishing);
		assertEquals("粤B12345", ((LicenseMsg) shadowOf(a).getResultIntent().getParcelableExtra("licenseMsg")).getLicenseNo());
	}

	@Test
	public void theHelpActionOpensTheTipsOfTheCurrentMode() {
		ScanLicenseActivity a = openCamera(new Intent());
		// The help action opens ScanLicenseHelperActivity. In the default mode it shows the first
		// tip text, and its OK button closes it.
		a.getTitleBar().getRightView().performClick();
		Intent help = shadowOf(a).getNextStartedActivity();
		ScanLicenseHelperActivity tips = Robolectric.buildActivity(ScanLicenseHelperActivity.class, help).setup().get();
		assertEquals(tips.getString(R.string.scan_license_helper_tips_1_1),
				((android.widget.TextView) tips.findViewById(R.id.tv_tips_1)).getText().toString());
		tips.findViewById(R.id.btn_ok).performClick();
		assertTrue(tips.isFinishing());
	}

	/**
	 * Writes a small 60 by 40 JPEG to a temp file; only its path and contents are used.
	 */
	private static File photo(String name) throws Exception {
		File f = File.createTempFile(name, ".jpeg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(jpeg(60, 40));
		}
		return f;
	}

	private static UploadPicturesActivity startUpload() {
		// as the insurance page hands it over (startUploadImgs json)
		UploadInfo info = new Gson().fromJson("{carId:'c9',guid:'g1',cityNo:'440300'}", UploadInfo.class);
		// The UploadInfo travels as the "uploadInfo" extra, and its carId must appear later in the
		// saved certificates.
		return Robolectric.buildActivity(UploadPicturesActivity.class, new Intent().putExtra("uploadInfo", info)).setup().get();
	}

	/** Taps the empty slot, and the camera screen answers with a photo of the slot's type. */
	private static String takePhoto(UploadPicturesActivity a, int slot) throws Exception {
		a.findViewById(slot).performClick();
		// Each empty slot opens ScanLicenseActivity. The reply echoes the requested pictureType,
		// or -1 if there is none, so the slot that asked is the one filled.
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(ScanLicenseActivity.class.getName(), camera.getComponent().getClassName());
		String path = photo("photo").getPath();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("picturePath", path)
				.putExtra("pictureType", camera.getIntExtra("pictureType", -1)));
		return path;
	}

	@Test
	public void uploadSendsEachPhotoInTurnThenSavesTheCertificates() throws Exception {
		// Every upload gets the same URL, so whichever slot maps to idCardPositiveImgURL reports
		// it.
		backend.answer("/client/account/uploadImg", "http://img/1.jpg");
		backend.answer("/client/insur/account/saveUserCertificates", "1");
		UploadPicturesActivity a = startUpload();
		takePhoto(a, R.id.img_driver_license_front);
		// With only the first photo, upload is refused with a toast asking for the driving licence
		// front page, and nothing is sent. The later count of three requests depends on this.
		a.findViewById(R.id.btn_upload).performClick();
		assertEquals("请添加行驶证正页照片", ShadowToast.getTextOfLatestToast());
		takePhoto(a, R.id.img_driving_license_front);
		takePhoto(a, R.id.img_id_license_front);
		a.findViewById(R.id.btn_upload).performClick();
		waitFor(a::isFinishing);
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isUploadImgSuccess", false));
		assertEquals(3, backend.requests().stream().filter(r -> r.path.equals("/client/account/uploadImg")).count());
		// The save request's JSON body holds its fields under "data".
		Map<?, ?> saved = (Map<?, ?>) new Gson().fromJson(backend.last("/client/insur/account/saveUserCertificates").body, Map.class).get("data");
		assertEquals("c9", saved.get("carId"));
		assertEquals("http://img/1.jpg", saved.get("idCardPositiveImgURL"));
	}

	@Test
	public void aFailedUploadEndsTheScreenWithFailure() throws Exception {
		// Failure code 9 on the first upload stops the sequence. Only one request is ever made,
		// and the screen finishes with isUploadImgSuccess false.
		backend.answer("/client/account/uploadImg", 9, "上传图片失败", null);
		UploadPicturesActivity a = startUpload();
		takePhoto(a, R.id.img_driver_license_front);
		takePhoto(a, R.id.img_driving_license_front);
		takePhoto(a, R.id.img_id_license_front);
		a.findViewById(R.id.btn_upload).performClick();
		waitFor(a::isFinishing);
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isUploadImgSuccess", true));
		assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.requests().size());
	}

	@Test
	public void aFilledSlotOpensTheDetailWhoseRetakeReopensTheCamera() throws Exception {
		UploadPicturesActivity a = startUpload();
		String path = takePhoto(a, R.id.img_policy);
		// Tapping a slot that already has a photo opens PictureDetailActivity with that photo's
		// path instead of the camera.
		a.findViewById(R.id.img_policy).performClick();
		Intent detailIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(path, detailIntent.getStringExtra("picturePath"));
		PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, detailIntent).setup().get();
		assertEquals("保单", title(detail));
		detail.getTitleBar().getRightView().performClick();
		assertTrue(detail.isFinishing());
		// The detail's result is fed back by hand, since the two built activities are not linked.
		// The retake result makes the upload screen reopen the camera with the policy slot's type,
		// 1006.
		shadowOf(a).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(ScanLicenseActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals(1006, camera.getIntExtra("pictureType", 0));
	}
}
