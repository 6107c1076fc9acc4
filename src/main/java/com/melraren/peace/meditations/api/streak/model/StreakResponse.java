/*
 * Counts the days of one streak type and whether today is done, and can be frozen. Once drop() has
 * been called, setDays and appendDay no longer change the count.
 */
package com.melraren.peace.meditations.api.streak.model;

import com.melraren.peace.meditations.api.streak.type.StreakType;

public class StreakResponse {

    private final StreakType streakType;
    private int days;
    private boolean todayCompleted;
    /**
     * Set only by drop() and never cleared, so the freeze lasts for the life of the object.
     */
    private boolean isDrop;

    public StreakResponse(StreakType streakType) {
        this.streakType = streakType;
        days = 0;
        todayCompleted = false;
    }

    public int getDays() {
        return days;
    }

    public StreakType getStreakType() {
        return streakType;
    }

    public void setDays(int days) {
        if (isDrop) return;
        this.days = days;
    }

    public void appendDay() {
        if (isDrop) return;
        this.days = days + 1;
    }

    /**
     * Not guarded by isDrop, so it still lowers the count after drop() and can take it below zero.
     */
    public void cutDay() {
        this.days = days - 1;
    }

    public void markTodayCompleted() {
        this.todayCompleted = true;
    }

    public boolean isTodayCompleted() {
        return todayCompleted;
    }

    public boolean isEmpty() {
        return days == 0;
    }

    /**
     * Needs at least two days: a count of 1 is neither empty nor active.
     */
    public boolean isActive() {
        return days > 1;
    }

    public void drop() {
        isDrop = true;
    }

    /**
     * True only for ONE_SESSION, not for the other single-session type EVERY_OTHER_DAY.
     */
    public boolean isOne() {
        return streakType == StreakType.ONE_SESSION;
    }

    @Override
    public String toString() {
        return "StreakResponse{" +
                "streakType=" + streakType +
                ", days=" + days +
                '}';
    }
}
