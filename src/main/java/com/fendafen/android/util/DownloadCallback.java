/*
 * ResultMessageHandler calls one of these per result, using the FtpUtils.callback in place when
 * the message arrives.
 */
package com.fendafen.android.util;

/**
 * Result of FtpUtils.startDownload, delivered on the main thread: the saved file's absolute path,
 * or the exception that ended the download.
 */
public interface DownloadCallback {
	void onSuccess(String path);

	void onFailure(Exception e);
}
