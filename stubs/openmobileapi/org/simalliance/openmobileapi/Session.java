/*
 * Stand-in for the SIM's Open Mobile API: a session that opens logical channels to the applets
 * that the card file lists (select.<AID>=<select response hex>).
 */
package org.simalliance.openmobileapi;

import java.util.NoSuchElementException;
import java.util.Properties;

public class Session {

	private final Properties card;
	private boolean closed;

	Session(Properties card) {
		this.card = card;
	}

	/** Throws NoSuchElementException for an applet that is not on the card, as the Open Mobile API does. */
	public Channel openLogicalChannel(byte[] aid) {
		String hex = Channel.bytesToHex(aid);
		String response = card.getProperty("select." + hex);
		if (response == null) {
			throw new NoSuchElementException("no applet " + hex);
		}
		return new Channel(card, response);
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}
