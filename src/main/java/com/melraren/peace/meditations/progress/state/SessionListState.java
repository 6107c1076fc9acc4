/*
 * Holds sessions with a sort order and an optional chosen day or day range; the shorter
 * constructors set at most one of day and range and leave the other null. Reading the sessions
 * sorts them by the held order, and create builds a copy with another order over the same list.
 */
package com.melraren.peace.meditations.progress.state;

import androidx.core.util.Pair;

import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.sort.ProgressSort;
import com.melraren.peace.meditations.progress.sort.ProgressSortOrder;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionListState {
    public CalendarDay day;
    public Pair<CalendarDay, CalendarDay> range;
    public List<SessionExtra> sessions;
    public ProgressSortOrder progressSortOrder;

    public SessionListState(List<SessionExtra> sessions, ProgressSortOrder progressSortOrder) {
        this(null, null, sessions, progressSortOrder);
    }

    public SessionListState(CalendarDay calendarDay, List<SessionExtra> sessions, ProgressSortOrder progressSortOrder) {
        this(calendarDay, null, sessions, progressSortOrder);
    }

    public SessionListState(Pair<CalendarDay, CalendarDay> range, List<SessionExtra> sessions, ProgressSortOrder progressSortOrder) {
        this(null, range, sessions, progressSortOrder);
    }

    public SessionListState(CalendarDay day, Pair<CalendarDay, CalendarDay> range, List<SessionExtra> sessions, ProgressSortOrder progressSortOrder) {
        this.day = day;
        this.range = range;
        this.sessions = sessions;
        this.progressSortOrder = progressSortOrder;
    }

    public CalendarDay getDay() { return day; }

    public Pair<CalendarDay, CalendarDay> getRange() { return range; }

    public List<SessionExtra> getSessions() {
        // Sorts the stored list in place on each call, so the caller's original list is reordered
        // as well.
        sessions.sort(new ProgressSort(progressSortOrder));
        return sessions;
    }

    public int timeInSeconds() {
        // Each duration is cut to whole seconds before summing: two 1500 ms sessions give 2, not
        // 3.
        return sessions.stream()
                .mapToInt(m -> (int) TimeUnit.MILLISECONDS.toSeconds(m.result().getDuration()))
                .sum();
    }

    public SessionListState create(ProgressSortOrder order) {
        // The list reference is passed on, so both states share one list.
        return new SessionListState(day, range, sessions, order);
    }
}
