/*
 * Member states as sent to and read from the mailing-list API, each paired with its wire string;
 * recover maps a response string back to a constant.
 */
package com.melraren.peace.meditations.request;

public enum Status {
    PENDING("pending"),
    SUBSCRIBED("subscribed"),
    UNSUBSCRIBED("unsubscribed"),
    BOUNCED("cleared"),
    NOT_FOUND_404("404"),
    NONE("");

    private String status;

    Status(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Matches the wire string ignoring case, so "Subscribed" gives SUBSCRIBED; null or unmatched
     * input yields NONE.
     */
    public static Status recover(String status) {
        Status[] values = values();

        for (Status s : values) {
            if (!s.getStatus().equalsIgnoreCase(status)) {
                continue;
            }

            return s;
        }

        return NONE;
    }
}
