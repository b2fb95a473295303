/*
 * Stand-in for the SIM's Open Mobile API (on a phone the platform supplies this library). It plays
 * one SIM reader whose answers come from a card file: the system property se.card, default
 * stubs/openmobileapi/card.properties. Only the members the app calls.
 */
package org.simalliance.openmobileapi;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SEService {

	public interface CallBack {
		void serviceConnected(SEService service);
	}

	private final Properties card = new Properties();
	private volatile boolean connected;

	/** Reads the card file, then connects on another thread and calls back, as the real service does. */
	public SEService(Context context, final CallBack listener) {
		try (InputStream in = new FileInputStream(System.getProperty("se.card", "stubs/openmobileapi/card.properties"))) {
			card.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("card file: " + e.getMessage(), e);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				connected = true;
				listener.serviceConnected(SEService.this);
			}
		}).start();
	}

	public boolean isConnected() {
		return connected;
	}

	public void shutdown() {
		connected = false;
	}

	public Reader[] getReaders() {
		String name = card.getProperty("reader");
		return name == null ? new Reader[0] : new Reader[] { new Reader(name, card) };
	}
}
