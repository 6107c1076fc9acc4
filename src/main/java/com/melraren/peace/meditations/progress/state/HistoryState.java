/*
 * Holds the loaded session results and calendar days, and derives the session count and total time
 * from the results list.
 */
package com.melraren.peace.meditations.progress.state;

import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.List;
import java.util.concurrent.TimeUnit;

public record HistoryState(List<Result> results, List<CalendarDay> calendarDays) {

    public int totalSessions() {
        return results.size();
    }

    public int totalTime() {
        int total = 0;
        for (Result res : results) {
            // Each duration is in milliseconds and is truncated to whole seconds before summing,
            // so 1999 ms adds 1.
            int durationInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(res.getDuration());
            total += durationInSeconds;
        }
        return total;
    }

}
