/*
 * Builds the analytics parameters for a session start as a Bundle and can render them as text for
 * logging.
 */
package com.melraren.peace.meditations.event;

import android.os.Bundle;

public class SessionEvent {

	private String master;
	private String pack;
	private String session;

	public SessionEvent(String master, String pack, String session) {
		this.master = master;
		this.pack = pack;
		this.session = session;
	}

	private String getMaster() {
		return master;
	}

	private String getPack() {
		// Names nest, so each value carries its parents. For master "A", pack "B" and session "C",
		// the pack value is "A_B" and the session value is "A_B_C".
		return getMaster() + "_" + pack;
	}

	private String getSession() {
		return getPack() + "_" + session;
	}


	Bundle asBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("Master", getMaster());
		bundle.putString("Pack", getPack());
		bundle.putString("Session", getSession());
		bundle.putFloat("AnalyticsParameterValue", 1f);
		return bundle;
	}

	/**
	 * Builds its text from the same Bundle that asBundle returns, one "key = value" line per
	 * entry, so the log shows exactly what is sent.
	 */
	public String log() {
		Bundle bundle = asBundle();
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			sb.append(key).append(" = ").append(bundle.get(key)).append("\n");
		}
		return sb.toString();
	}

}
