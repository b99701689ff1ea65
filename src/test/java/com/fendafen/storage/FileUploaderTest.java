package com.fendafen.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.base.FreshAppTestCase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class FileUploaderTest extends FreshAppTestCase {

	@Test
	public void aClaimPhotoIsStoredThroughTheTrackerAndItsFileIdReturned() throws Exception {
		File photo = File.createTempFile("claim", ".jpg");
		Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });

		FileUploader uploader = new FileUploader("127.0.0.1", 22122);
		assertEquals(0, uploader.connect());
		String fileId = uploader.uploadFile(photo.getPath());
		assertEquals(0, uploader.close());

		// The id doubles as the failure message, so a failing run shows it.
		assertTrue(fileId, fileId.endsWith(".jpg"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), dfs.file(fileId));
	}
}
