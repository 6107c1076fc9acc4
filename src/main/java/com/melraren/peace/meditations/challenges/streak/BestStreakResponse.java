/*
 * Holds the outcome of a best-streak search: the streak type, its length in days and its first and
 * last day. StreakManager fills these in through the package-private setters.
 */
package com.melraren.peace.meditations.challenges.streak;

import com.melraren.peace.meditations.utils.calendar.CalendarDay;

public class BestStreakResponse {
    private final StreakType streakType;
    private int days = 0;
    private CalendarDay startDay;
    private CalendarDay endDay;

    public BestStreakResponse(StreakType streakType) {
        this.streakType = streakType;
    }

    public int getDays() {
        return days;
    }

    public CalendarDay getEndDay() {
        return endDay;
    }

    public CalendarDay getStartDay() {
        return startDay;
    }

    public StreakType getStreakType() {
        return streakType;
    }

    /**
     * True only when the streak ended yesterday. For example, with today the 10th and endDay the
     * 9th it is true, and an endDay equal to today gives false.
     */
    public boolean isCurrent() {
        return CalendarDay.today().getPrevious().equals(endDay);
    }

    void setDays(int days) {
        this.days = days;
    }

    void setEndDay(CalendarDay endDay) {
        this.endDay = endDay;
    }

    void setStartDay(CalendarDay startDay) {
        this.startDay = startDay;
    }
}
