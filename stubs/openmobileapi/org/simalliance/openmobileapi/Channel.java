/*
 * Stand-in for the SIM's Open Mobile API: a logical channel. A command is answered by the card
 * file's entry apdu.<prefix>=<response hex> with the longest prefix of the command; none: 6D00.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Properties;

public class Channel {

	private final Properties card;
	private final byte[] selectResponse;
	private boolean closed;

	Channel(Properties card, String selectResponse) {
		this.card = card;
		this.selectResponse = hexToBytes(selectResponse);
	}

	public byte[] getSelectResponse() {
		return selectResponse;
	}

	public byte[] transmit(byte[] command) throws IOException {
		if (closed) {
			throw new IllegalStateException("channel is closed");
		}
		String hex = bytesToHex(command);
		String response = "6D00";
		int longest = -1;
		for (String key : card.stringPropertyNames()) {
			String prefix = key.substring(key.indexOf('.') + 1).toUpperCase();
			if (key.startsWith("apdu.") && hex.startsWith(prefix) && prefix.length() > longest) {
				longest = prefix.length();
				response = card.getProperty(key);
			}
		}
		return hexToBytes(response);
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	static String bytesToHex(byte[] bytes) {
		return String.format("%0" + bytes.length * 2 + "X", new BigInteger(1, bytes));
	}

	private static byte[] hexToBytes(String hex) {
		hex = hex.trim();
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
