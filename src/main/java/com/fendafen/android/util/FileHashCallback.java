/*
 * onFailure carries no cause; Md5Util only prints the stack trace.
 */
package com.fendafen.android.util;

/**
 * Result of Md5Util.computeFileMd5, delivered on the main thread: the lowercase hex MD5 of the
 * file, or onFailure when the file could not be read.
 */
public interface FileHashCallback {
	void onSuccess(String hash);

	void onFailure();
}
