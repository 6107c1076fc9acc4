/*
 * Parses an end-of-session action name into a constant, ignoring case and surrounding spaces. Any
 * unknown text becomes NONE.
 */
package com.melraren.peace.meditations.database.asset.type;

import java.io.Serializable;

public enum EndSession implements Serializable {

    REMINDER("Reminder"),
    SHARE("Share"),
    RATE("Rate"),
    REVIEW("Review"),
    CHALLENGE("Challenge"),
    BADGE("Badge"),
    STREAK("Streak"),
    FEEDBACK("Feedback"),
    MAIL("Mail"),
    /**
     * NONE stores "?", so a literal "?" maps to NONE as well, the same result as any unmatched
     * text.
     */
    NONE("?");

    private final String item;

    EndSession(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    /**
     * The loop also checks NONE's "?". A null argument throws at trim before any comparison.
     */
    public static EndSession define(String data) {
        for (EndSession sequential : EndSession.values()) {
            if (sequential.item.equalsIgnoreCase(data.trim())) {
                return sequential;
            }
        }
        return NONE;
    }
}
