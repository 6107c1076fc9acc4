/*
 * The fixed set of cancel reasons, each with a text label used to match incoming strings.
 */
package com.melraren.peace.meditations.database.asset.model.cancel;

import java.io.Serializable;

public enum CancelReason implements Serializable {
    EXPENSIVE("Expensive"),
    CONTENT("Content"),
    STOPPED_USING("Stopped_Using"),
    BUGS("Bugs"),
    OTHER("Other");

    final String reason;

    CancelReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Case-insensitive lookup by label, so "stopped_using" gives STOPPED_USING. An unknown label
     * throws IllegalStateException, and a null type throws NullPointerException.
     */
    public static CancelReason define(String type) {
        for (CancelReason reason : CancelReason.values()) {
            if (type.equalsIgnoreCase(reason.getReason())) {
                return reason;
            }
        }
        throw new IllegalStateException("Cancel reason is not defined: " + type);
    }
}
