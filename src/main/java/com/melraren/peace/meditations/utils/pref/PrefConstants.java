/*
 * Holds the preference key that records whether a review was given.
 */
package com.melraren.peace.meditations.utils.pref;

/**
 * Keys for stored preferences.
 */
public interface PrefConstants {
    String REVIEW_WAS_GIVEN_KEY = "uk.co.serenity.guided.meditation.user.has.given.review.key";
}
