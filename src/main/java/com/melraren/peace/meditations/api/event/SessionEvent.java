/*
 * Packs a master, pack and session name into an Android Bundle whose pack and session values carry
 * their parent names joined by underscores, plus a fixed float value of 1. log() turns that Bundle
 * into text with one key = value line per entry.
 */
package com.melraren.peace.meditations.api.event;

import android.os.Bundle;

public class SessionEvent {

    private final String master;
    private final String pack;
    private final String session;

    public SessionEvent(String master, String pack, String session) {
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
        // Builds on getPack(), so master "a", pack "b" and session "c" give "a_b_c". A null part
        // is concatenated as the text "null".
        return getPack() + "_" + session;
    }

    Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Master", getMaster());
        bundle.putString("Pack", getPack());
        bundle.putString("Session", getSession());
        bundle.putFloat("AnalyticsParameterValue", 1F);
        return bundle;
    }

    public String log() {
        Bundle bundle = asBundle();
        StringBuilder builder = new StringBuilder();
        // The lines come out in the order of the Bundle's key set, which need not be the order in
        // which the values were put.
        for (String key : bundle.keySet()) {
            builder.append(key)
                    .append(" = ")
                    .append(bundle.get(key))
                    .append("\n");
        }
        return builder.toString();
    }
}
