/*
 * Newsletter lists, each carrying the list identifier string that getId returns.
 */
package com.melraren.peace.meditations.api.newsletter.model;

public enum NewsletterList {
    FREE_CON("YOUR_LIST_ID");

    final String id;

    NewsletterList(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
