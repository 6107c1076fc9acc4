/*
 * Holds master, pack and session names and turns them into an Android Bundle whose Pack and
 * Session values are cumulative underscore-joined paths, plus a fixed value of 1.0; log renders
 * that bundle as text.
 */
package com.melraren.peace.meditations.api.event.session;

import android.os.Bundle;

public class SessionEvent {
    private final String master;
    private final String pack;
    private final String session;

    public SessionEvent(String master,
                        String pack,
                        String session) {
        this.master = master;
        this.pack = pack;
        this.session = session;
    }

    private String getMaster() {
        return master;
    }

    private String getPack() {
        return getMaster() + "_" + pack;
    }

    private String getSession() {
        // For example, master "m", pack "p" and session "s" give "m_p_s".
        return getPack() + "_" + session;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Master", getMaster());
        bundle.putString("Pack", getPack());
        bundle.putString("Session", getSession());
        bundle.putFloat("AnalyticsParameterValue", 1.0f);
        return bundle;
    }

    public String log() {
        Bundle bundle = asBundle();
        StringBuilder builder = new StringBuilder();
        // Each entry becomes one "key = value" line, so a non-empty result ends with a newline.
        for (String key : bundle.keySet()) {
            builder.append(key).append(" = ").append(bundle.get(key)).append("\n");
        }
        return builder.toString();
    }
}
