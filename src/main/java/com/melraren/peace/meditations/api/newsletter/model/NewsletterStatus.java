/*
 * Newsletter membership states, each paired with the lowercase status string that recover matches
 * and getStatus returns.
 */
package com.melraren.peace.meditations.api.newsletter.model;

public enum NewsletterStatus {
    PENDING("pending"),
    SUBSCRIBED("subscribed"),
    UNSUBSCRIBED("unsubscribed"),
    CLEARED("cleaned"),
    TRANSACTIONAL("transactional"),
    ARCHIVED("archived"),
    NOT_FOUND_404("404"),
    NONE("");

    private final String status;

    NewsletterStatus(String status) {
        this.status = status;
    }

    /**
     * Case-insensitive scan in declaration order: "Cleaned" yields CLEARED and "404" yields
     * NOT_FOUND_404, while unknown text or null yields NONE.
     */
    public static NewsletterStatus recover(String status) {
        for (NewsletterStatus value : values())
            if (value.getStatus().equalsIgnoreCase(status))
                return value;
        return NONE;
    }

    public String getStatus() {
        return status;
    }
}
