/*
 * Maps session names, matched ignoring case and surrounding spaces, to constants that may carry a
 * string resource id describing the free session.
 */
package com.melraren.peace.meditations.database.asset.type;

import com.melraren.peace.meditations.R;

public enum DailySession {
    MINI("Mini", R.string.daily_free_mini),
    STANDARD("Standard", R.string.daily_free_standard),
    /**
     * These two sessions carry a null info, so callers of getInfo must handle null.
     */
    DAILY_SLEEP("DailySleep", null),
    DAILY_LONG("DailyLong", null),
    DSD("DSD", R.string.daily_free_dsd);

    private final String value;
    private final Integer info;

    DailySession(String value, Integer info) {
        this.value = value;
        this.info = info;
    }

    public Integer getInfo() {
        return info;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null when no name matches. For example, " dsd " matches DSD, and a null argument
     * throws at trim.
     */
    public static DailySession define(String session) {
        for (DailySession sessions : DailySession.values()) {
            if (sessions.getValue().equalsIgnoreCase(session.trim())) {
                return sessions;
            }
        }
        return null;
    }
}
