/*
 * Parses a daily or monthly kind from text, ignoring case and surrounding spaces.
 */
package com.melraren.peace.meditations.database.asset.type;

public enum DailyType {
    DAILY("Daily"), MONTHLY("Monthly");

    private final String value;

    DailyType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static DailyType define(String data) {
        for (DailyType sessions : DailyType.values()) {
            if (sessions.getValue().equalsIgnoreCase(data.trim())) {
                return sessions;
            }
        }
        // Unmatched text falls back to DAILY, so "weekly" yields DAILY and never null.
        return DAILY;
    }
}
