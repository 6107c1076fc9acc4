/*
 * Sets how many results a day needs in order to count; NONE's 0 makes match true for any count,
 * including 0.
 */
package com.melraren.peace.meditations.challenges.streak;

public enum StreakType {
    ONE_PER_DAY(1),
    TWO_PER_DAY(2),
    THREE_PER_DAY(3),
    NONE(0);

    final int session;

    StreakType(int session) {
        this.session = session;
    }

    public int getSession() {
        return session;
    }

    public boolean match(int repeats) {
        return session <= repeats;
    }
}
