/*
 * Stand-in for the SIM's Open Mobile API: the card file's reader.
 */
package org.simalliance.openmobileapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Reader {

	private final String name;
	private final Properties card;
	private final List<Session> sessions = new ArrayList<Session>();

	Reader(String name, Properties card) {
		this.name = name;
		this.card = card;
	}

	public String getName() {
		return name;
	}

	/**
	 * This stub always opens a session; the real Open Mobile API's openSession can throw
	 * IOException.
	 */
	public Session openSession() {
		Session session = new Session(card);
		sessions.add(session);
		return session;
	}

	public void closeSessions() {
		for (Session session : sessions) {
			session.close();
		}
		sessions.clear();
	}
}
