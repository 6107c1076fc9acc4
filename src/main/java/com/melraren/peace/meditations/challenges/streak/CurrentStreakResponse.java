/*
 * Accumulates the current streak for one StreakType: StreakManager calls appendDay for each
 * qualifying day, markCompleted when today qualifies and drop to freeze the count.
 */
package com.melraren.peace.meditations.challenges.streak;

public class CurrentStreakResponse {
    private final StreakType streakType;
    private int days;
    private boolean completed;
    private boolean isDrop;

    CurrentStreakResponse(StreakType streakType) {
        this.streakType = streakType;
        this.days = 0;
        this.completed = false;
    }

    /**
     * Once drop() has been called the count is frozen, so later qualifying days add nothing.
     */
    void appendDay() {
        if (isDrop) {
            return;
        }
        this.days++;
    }

    void drop() {
        this.isDrop = true;
    }

    public int getDays() {
        return days;
    }

    public StreakType getStreakType() {
        return streakType;
    }

    public boolean isCompleted() {
        return completed;
    }

    void markCompleted() {
        this.completed = true;
    }
}
