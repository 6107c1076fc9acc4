/*
 * Names three streak appearance kinds, and the constants carry no data or behaviour.
 */
package com.melraren.peace.meditations.api.streak.type;

public enum StreakAppearance {

    TOP_BAR,
    END_OF_SESSION,
    HISTORY

}
