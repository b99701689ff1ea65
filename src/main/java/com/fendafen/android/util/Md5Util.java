/*
 * Computes MD5 digests as lowercase hex through ByteUtils.bytesToHex. Text is hashed
 * synchronously; a file is hashed on a new thread and the result is posted back to the main
 * thread.
 */
package com.fendafen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex text.
 */
public class Md5Util {

	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Encoding as UTF-8 fixes the bytes hashed, so the same text gives the same digest on
			// every device. A null text fails inside the try and comes out as
			// IllegalStateException.
			return ByteUtils.bytesToHex(digest.digest(text.getBytes("UTF-8")), false);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Hashes the file on a worker thread and reports on the main thread.
	 */
	public static void computeFileMd5(final String path, final FileHashCallback callback) {
		// Bound to the main looper rather than the caller's, so the callback runs on the main
		// thread whichever thread calls this.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null after a caught read or digest error, and a null value is what selects
				// onFailure below.
				String hash = null;
				InputStream in = null;
				try {
					in = new FileInputStream(path);
					MessageDigest digest = MessageDigest.getInstance("MD5");
					// Reading in 8 KB chunks keeps memory flat for large files. Only len bytes of
					// each read are hashed, since the last chunk is usually short.
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						digest.update(buffer, 0, len);
					}
					hash = ByteUtils.bytesToHex(digest.digest(), false);
				} catch (IOException | NoSuchAlgorithmException e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Copied to a final local so the posted Runnable can capture it.
				final String result = hash;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							callback.onFailure();
						} else {
							callback.onSuccess(result);
						}
					}
				});
			}
		}, "Md5Util").start();
	}
}
