/*
 * Checks FtpUtils.startDownload against an Apache FtpServer run in the test process on the
 * loopback address. Before each test a fresh server starts whose single user box has a home folder
 * holding a five-byte box_v2.bin, and an empty local folder is made. The shared callback appends
 * either the reported path or the exception to results, and each test waits until that first entry
 * exists before asserting. One test expects the file saved under the local folder and its absolute
 * path reported; the other asks for a name that climbs out of the folder and expects an
 * IOException.
 */
package com.fendafen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.base.FreshAppTestCase;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FtpUtilsTest extends FreshAppTestCase {

	private FtpServer server;
	private String port;
	private File local;
	/**
	 * Typed Object so that the path string from onSuccess and the exception from onFailure can
	 * both go in.
	 */
	private final List<Object> results = new ArrayList<Object>();
	private final DownloadCallback callback = new DownloadCallback() {
		public void onSuccess(String path) { results.add(path); }
		public void onFailure(Exception e) { results.add(e); }
	};

	@Before
	public void startFtpServer() throws Exception {
		File home = Files.createTempDirectory("ftp-home").toFile();
		Files.write(new File(home, "box_v2.bin").toPath(), new byte[] { 1, 2, 3, 4, 5 });
		local = Files.createTempDirectory("ftp-local").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, so tests never clash over a fixed one.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("box");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		// The cast is needed because the FtpServer interface has no getListener; the real port is
		// only known once start() has bound it.
		port = String.valueOf(((DefaultFtpServer) server).getListener("default").getPort());
	}

	@After
	public void stopFtpServer() {
		server.stop();
	}

	@Test
	public void firmwareIsDownloadedIntoTheFolderAndItsPathReported() throws Exception {
		FtpUtils.startDownload("127.0.0.1", port, "box", "secret", "box_v2.bin", local.getPath(), callback);
		waitFor(() -> !results.isEmpty());
		File saved = new File(local, "box_v2.bin");
		assertEquals(saved.getAbsolutePath(), results.get(0));
		assertEquals(5, Files.readAllBytes(saved.toPath()).length);
	}

	@Test
	public void aRemoteNameLeavingTheFolderIsRefused() throws Exception {
		FtpUtils.startDownload("127.0.0.1", port, "box", "secret", "../box_v2.bin", local.getPath(), callback);
		waitFor(() -> !results.isEmpty());
		assertTrue(results.get(0) instanceof java.io.IOException);
		// Nothing may appear beside the local folder, so the "../" must not have been resolved
		// against it.
		assertTrue(!new File(local.getParentFile(), "box_v2.bin").exists());
	}
}
