/*
 * Choices for what PresentDialog shows; getKey appends the lower-cased constant name to a fixed
 * prefix.
 */
package com.melraren.peace.meditations.home.dialog;

import java.io.Serializable;

public enum PresentType implements Serializable {
    WHATS_FREE_SLIDES,
    ALLOW_NOTIFICATIONS;

    public String getKey() {
        return "uk.co.serenity.guided.meditation.present." + this.name().toLowerCase();
    }
}
