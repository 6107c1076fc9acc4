/*
 * Counts how many consecutive calendar days, ending today, contain at least one result.
 * countStreak first requires a result between today's midnight and now. It then walks back one day
 * at a time, checking each earlier day's window with passWindow until one is empty.
 */
package com.melraren.peace.meditations.challenge.logic;

import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Calendar;
import java.util.List;

class StreakCounter {

    private List<Result> results;

    StreakCounter(List<Result> results) {
        this.results = results;
    }

    int countStreak() {
        Calendar tag = AppUtils.midnight();
        if (!passWindow(results, tag, Calendar.getInstance())) {
            Logger.e("Do not pass today.");
            return 0;
        }

        Calendar prevTag = Calendar.getInstance();
        prevTag.setTimeInMillis(tag.getTimeInMillis());
        prevTag.add(Calendar.DAY_OF_MONTH, -1);

        int streak = 1;
        // Example: results today, yesterday and two days ago, but none three days ago, give a
        // streak of 3.
        while (passWindow(results, prevTag, tag)) {
            streak++;
            tag.add(Calendar.DAY_OF_MONTH, -1);
            prevTag.add(Calendar.DAY_OF_MONTH, -1);
        }

        return streak;
    }

    private boolean passWindow(List<Result> results, Calendar from, Calendar to) {
        Logger.i("Time lap: " + "Down: " + AppUtils.toDate(from) + "; Up: " + AppUtils.toDate(to) + "; Diff:" + (to.getTimeInMillis() - from.getTimeInMillis()));
        for (Result result : results) {
            long resultDate = result.getDate();
            Calendar returnTime = Calendar.getInstance();
            returnTime.setTimeInMillis(resultDate);
            // Both bounds are exclusive and the whole list is scanned, so the list order does not
            // matter, and a result stamped exactly at midnight matches neither day.
            if (resultDate > from.getTimeInMillis() && resultDate < to.getTimeInMillis()) {
                return true;
            }
        }
        return false;
    }

}
