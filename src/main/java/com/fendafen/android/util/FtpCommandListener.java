/*
 * Logs each FTP command with a "> " prefix and each reply with "< ", so a session reads in order
 * in the debug log.
 */
package com.fendafen.android.util;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;

/**
 * Logs the FTP commands sent and the replies received.
 */
class FtpCommandListener implements ProtocolCommandListener {

	@Override
	public void protocolCommandSent(ProtocolCommandEvent event) {
		// trim drops surrounding whitespace, such as the line break that ends the message.
		Logger.debug("FtpUtils", "> " + event.getMessage().trim());
	}

	@Override
	public void protocolReplyReceived(ProtocolCommandEvent event) {
		Logger.debug("FtpUtils", "< " + event.getMessage().trim());
	}
}
