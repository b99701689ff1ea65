/*
 * Submits an insurance report with one photo and checks how that photo reaches the file server and
 * the save request. open() writes a small file into the cache directory, wraps it in a report
 * passed to InsuranceConfirmActivity, and registers an ok reply for the save call. When the file
 * server is up, the saved body carries the file id recorded by dfs and upload true. When the
 * server is down, it carries the local path and upload false.
 */
package com.fendafen.android.insurance.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.insurance.model.InsuranceReport;
import com.fendafen.stubs.FastDfsStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class InsuranceConfirmActivityTest extends AppTestCase {

	/**
	 * Every call to open() rewrites this same cache file, so both tests upload identical bytes.
	 */
	private static final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "single_1_0.jpg");
	private static final byte[] bytes = "jpeg-bytes".getBytes();

	private static InsuranceConfirmActivity open() throws Exception {
		Files.write(photo.toPath(), bytes);
		InsuranceReport.Photo p = new InsuranceReport.Photo();
		p.setImgType(0);
		p.setImgPath(photo.getPath());
		InsuranceReport report = new InsuranceReport();
		report.setInsuranceType(1);
		report.setCarNo("粤B12345");
		report.setNotificationArea("深圳市南山区");
		report.setNotificationTime("2016-05-01 10:00");
		report.setAccidentImgs(Collections.singletonList(p));
		backend.answer("/client/insClaimNotification/save", "ok");
		return Robolectric.buildActivity(InsuranceConfirmActivity.class,
				new Intent().putExtra("insurance", report)).setup().get();
	}

	@Test
	public void submitUploadsThePhotoToFastDfsAndPostsItsFileId() throws Exception {
		InsuranceConfirmActivity activity = open();
		assertEquals("粤B12345", ((TextView) activity.findViewById(R.id.tv_carNo)).getText().toString());
		// One accident image yields one child in the liner container.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.liner)).getChildCount());
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> activity.isFinishing());

		assertEquals(1, dfs.fileIds().size());
		String fileId = dfs.fileIds().get(0);
		// The stored file must equal the bytes written, so the photo is sent unchanged.
		assertArrayEquals(bytes, dfs.file(fileId));
		String body = backend.last("/client/insClaimNotification/save").body;
		assertTrue(body, body.contains("\"imgPath\":\"" + fileId + "\""));
		assertTrue(body, body.contains("\"upload\":true"));
		assertEquals("报案成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreachableFileServerLeavesThePhotosLocalAndTheReportNotUploaded() throws Exception {
		// dfs is stopped before the report is built. The finally block restarts it on port 22122,
		// even when an assertion fails, so later tests can still use it.
		dfs.stop();
		try {
			InsuranceConfirmActivity activity = open();
			activity.findViewById(R.id.btn_submit).performClick();
			waitFor(() -> activity.isFinishing());
			String body = backend.last("/client/insClaimNotification/save").body;
			assertTrue(body, body.contains("\"imgPath\":\"" + photo.getPath() + "\""));
			assertTrue(body, body.contains("\"upload\":false"));
		} finally {
			dfs = FastDfsStandIn.start(22122);
		}
	}
}
