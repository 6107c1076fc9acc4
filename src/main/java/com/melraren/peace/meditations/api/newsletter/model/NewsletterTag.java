/*
 * Newsletter tags, each exposing through getId a string identical to its constant name.
 */
package com.melraren.peace.meditations.api.newsletter.model;

public enum NewsletterTag {
    FREE("FREE"),
    CON("CON"),
    PAY("PAY");

    final String id;

    NewsletterTag(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
