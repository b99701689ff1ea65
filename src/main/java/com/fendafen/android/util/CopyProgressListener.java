/*
 * Writes a debug line for each progress event of a stream copy. The event form delegates to the
 * numeric form, so both log the same text.
 */
package com.fendafen.android.util;

import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

/**
 * Logs the progress of an FTP transfer.
 */
class CopyProgressListener implements CopyStreamListener {

	@Override
	public void bytesTransferred(CopyStreamEvent event) {
		bytesTransferred(event.getTotalBytesTransferred(), event.getBytesTransferred(), event.getStreamSize());
	}

	@Override
	public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
		// A size of zero or below is left out of the message: the line reads "transferred 2048
		// bytes" instead of "transferred 2048/4096 bytes".
		Logger.debug("FtpUtils", "transferred " + totalBytesTransferred
				+ (streamSize > 0 ? "/" + streamSize : "") + " bytes");
	}
}
