/*
 * Review states, where parse maps any unmatched name, null included, to LATER instead of failing.
 */
package com.melraren.peace.meditations.api.review.model;

public enum ReviewState {
    NOPE,
    LATER,
    REVIEWED;

    public static ReviewState parse(String state) {
        for (ReviewState value : values()) {
            if (value.name().equals(state)) return value;
        }

        return LATER;
    }
}
