/*
 * Derives streak statistics from a list of results by first grouping them into calendar days, each
 * with a count of results. The best streak comes from scanning those days in date order for the
 * longest run of consecutive qualifying days. The current streak comes from walking backward from
 * today. Each call rebuilds the day map from the same list, and a null or empty list yields a
 * zero-day response.
 */
package com.melraren.peace.meditations.challenges.streak;

import android.text.TextUtils;

import com.melraren.peace.meditations.challenges.streak.sort.BestStreakSort;
import com.melraren.peace.meditations.challenges.streak.sort.CalendarDaySort;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreakManager {
    private final List<Result> results;

    public StreakManager(List<Result> results) {
        this.results = results;
    }

    /**
     * Keys each result by its day string and counts the results per day in repeats. The day comes
     * from dateOS when that string is non-empty and CalendarDay.from returns non-null; otherwise
     * it comes from the epoch-millis date in the default time zone. For example, three results on
     * one day give one entry with repeats 3.
     */
    private Map<String, CalendarDay> createDaysMap() {
        Map<String, CalendarDay> resultsMap = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        for (Result result : results) {
            CalendarDay calendarDay;
            String dateOS = result.getDateOS();
            if (!TextUtils.isEmpty(dateOS)) {
                calendarDay = CalendarDay.from(dateOS);
            } else {
                calendarDay = null;
            }
            if (calendarDay == null) {
                calendar.setTimeInMillis(result.getDate());
                calendarDay = CalendarDay.from(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
            }
            String key = calendarDay.toString();
            if (!resultsMap.containsKey(key)) {
                // The first result for a day sets repeats to 1, overwriting any value the new
                // CalendarDay carried.
                calendarDay.setRepeats(1);
                resultsMap.put(key, calendarDay);
            } else {
                CalendarDay prevCal = resultsMap.get(key);
                if (prevCal != null) {
                    prevCal.setRepeats(prevCal.getRepeats() + 1);
                }
            }
        }
        return resultsMap;
    }

    private boolean isEmpty() {
        return results == null || results.isEmpty();
    }

    /**
     * Returns the best streak for the given StreakType.
     * @return the best streak for the given StreakType.
     */
    public BestStreakResponse getBestStreak(StreakType streakType) {
        BestStreakResponse response = new BestStreakResponse(streakType);

        if (isEmpty()) {
            return response;
        }

        Map<String, CalendarDay> daysMap = createDaysMap();

        List<CalendarDay> daysList = new ArrayList<>(daysMap.values());
        // Ascending date order is needed so that neighbouring entries can be tested for
        // consecutive days.
        Collections.sort(daysList, new CalendarDaySort());

        List<BestStreakResponse> possibleResponse = new ArrayList<>();

        int sessionCount = streakType.getSession();
        int streakDays = 0;
        for (int i = 0; i < daysList.size(); i++) {
            CalendarDay day = daysList.get(i);
            CalendarDay nextDay = null;
            if (i + 1 < daysList.size()) {
                nextDay = daysList.get(i + 1);
            }
            boolean isContinuous = day.getNext().equals(nextDay);
            // Opens a new run on the first qualifying day after a reset. A day below the session
            // count leaves streakDays at 0, so its response is closed with 0 days.
            if (day.getRepeats() >= sessionCount && streakDays == 0) {
                streakDays++;
                response.setStartDay(day);
                response.setEndDay(day);
            }
            // If next is null then we are at the end of the list.
            if (nextDay == null) {
                // The last day closes the current run whatever its state. For example, the 1st,
                // 2nd and 3rd with one result each reach 3 here.
                response.setDays(streakDays);
                response.setEndDay(day);
                possibleResponse.add(response);
                break;
            }

            // A run ends when either day is below the session count or the next entry is not the
            // following calendar day; otherwise streakDays grows by one for the next day. For
            // example, with the 1st and 3rd, the 1st closes a 1-day run and the 3rd then opens and
            // closes another.
            if (day.getRepeats() < sessionCount || nextDay.getRepeats() < sessionCount || !isContinuous) {
                // Add it to possible response
                response.setDays(streakDays);
                response.setEndDay(day);
                possibleResponse.add(response);
                streakDays = 0;
                response = new BestStreakResponse(streakType);
            } else {
                streakDays++;
                response.setDays(streakDays);
            }
        }
        if (possibleResponse.isEmpty()) {
            return response;
        }
        // Collections.sort is stable and the order is descending by days, so on a tie the earliest
        // run wins.
        Collections.sort(possibleResponse, new BestStreakSort());
        return possibleResponse.get(0);
    }

    /**
     * Returns the current streak for the given StreakType.
     * @return the current streak for the given StreakType.
     */
    public CurrentStreakResponse getCurrentStreak(StreakType streakType) {
        final CalendarDay today = CalendarDay.today();
        CalendarDay todayCalendarDay = today;
        CurrentStreakResponse currentStreakResponse = new CurrentStreakResponse(streakType);

        if (isEmpty()) {
            return currentStreakResponse;
        }

        Map<String, CalendarDay> daysMap = createDaysMap();
        // Walks back one day per pass, starting at today. A missing today is skipped. A qualifying
        // day adds one, and marks completion if it is today. A past day below the count drops the
        // response, so later days add nothing. The loop stops at the first missing past day. For
        // example, with today empty, the two days before it holding one result each and the day
        // before those empty, the result is 2 days, not completed.
        while (true) {
            CalendarDay calendarDay = daysMap.get(todayCalendarDay.toString());
            boolean isPresent = calendarDay != null;
            boolean isToday = todayCalendarDay.equals(today);
            if (isPresent) {
                int repeats = calendarDay.getRepeats();
                if (currentStreakResponse.getStreakType().match(repeats)) {
                    currentStreakResponse.appendDay();
                    if(isToday) {
                        currentStreakResponse.markCompleted();
                    }
                } else if (!isToday){
                    currentStreakResponse.drop();
                }
            }
            if (!isToday && !isPresent) {
                break;
            }
            todayCalendarDay = todayCalendarDay.getPrevious();
        }

        Logger.i("Current streak broke at: %s", todayCalendarDay.toString());

        return currentStreakResponse;
    }
}
