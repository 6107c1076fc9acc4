/*
 * Turns stored session results into streak data and keeps streak settings in preferences.
 * createDaysMap buckets results into calendar days keyed by their string form, moving sessions
 * before the saved reset time into the previous day. That map feeds both the backward walk from
 * today in the parseCurrent methods and the oldest-first scan in parseStreakSequences, whose lists
 * parseBestStreak reduces to one sequence per type. createModel runs these steps in that order.
 * Reset time, selected type and appearance flags are read and written through the injected
 * PreferenceApi, and the reset time also decides how sessions are bucketed into days.
 */
package com.melraren.peace.meditations.api.streak;

import androidx.core.util.Pair;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.model.StreakResponse;
import com.melraren.peace.meditations.api.streak.model.StreakSequence;
import com.melraren.peace.meditations.api.streak.sort.BestStreakSequenceSort;
import com.melraren.peace.meditations.api.streak.sort.CalendarDaySort;
import com.melraren.peace.meditations.api.streak.type.StreakAppearance;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StreakApiImpl implements StreakApi {
    private static final String RESET_TIME_KEY = "uk.co.serenity.guided.meditation.streak.reset.time";
    private static final String STREAK_SELECTED_TYPE_KEY = "uk.co.serenity.guided.meditation.streak.selected.type";
    /**
     * Used as a prefix: each StreakAppearance gets its own key, formed by appending a colon and
     * the lowercased constant name.
     */
    private static final String APPEARANCE_PREF_KEY = "uk.co.serenity.guided.meditation.streak.appearance";

    private final PreferenceApi preferenceApi;
    /**
     * Handed to AppUtils.patchLocalDate to turn each result into epoch milliseconds.
     */
    private final SimpleDateFormat dateFormat;

    public StreakApiImpl(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    @Override
    public Map<String, CalendarDay> createDaysMap(List<Result> results) {
        Map<String, CalendarDay> days = new HashMap<>();
        if (results == null || results.isEmpty()) {
            return days;
        }

        Calendar calendar = Calendar.getInstance();
        // Read once per call, so every result in this batch is bucketed against the same reset
        // time.
        long offset = getStreakOffset();
        for (Result result : results) {
            calendar.setTimeInMillis(AppUtils.patchLocalDate(dateFormat, result));
            CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            long dayOffset = getDayOffset(calendar);
            // A session whose time of day falls before the reset time counts toward the previous
            // date. With reset "04:00" the offset is 14,400,000 ms, so a 02:30 session (9,000,000
            // ms) lands on the day before. With the default "00:00" the offset is 0, so no session
            // is moved.
            if (dayOffset < offset) {
                patchDay(days, day.getPrevious());
            } else {
                patchDay(days, day);
            }
        }

        return days;
    }

    @Override
    public List<StreakResponse> parseCurrent(Map<String, CalendarDay> days) {
        final CalendarDay today = CalendarDay.today();
        CalendarDay day = today;

        List<StreakResponse> streaks = new LinkedList<>();
        for (StreakType streakType : StreakType.list()) {
            streaks.add(new StreakResponse(streakType));
        }

        // Without this return an empty map would make the walk stop only after checking today and
        // yesterday; returning early gives one zeroed response per type.
        if (days.isEmpty()) return streaks;
        while (true) {
            CalendarDay foundDay = days.get(day.toString());
            boolean isToday = day.equals(today);
            boolean found = foundDay != null;

            if (found) {
                int repeats = foundDay.getRepeats();
                for (StreakResponse streak : streaks) {
                    if (streak.getStreakType().match(repeats)) {
                        streak.appendDay();
                        if (isToday) streak.markTodayCompleted();
                    } else if (!isToday) {
                        streak.drop();
                    }
                }
            }

            // Today is allowed to be missing; the walk ends at the first earlier day with no
            // entry. Example: today absent, yesterday present, the day before absent means today
            // is skipped, yesterday is counted and the loop returns.
            if (!isToday && !found) return streaks;
            day = day.getPrevious();
        }
    }

    @Override
    public StreakResponse parseEveryOtherDay(Map<String, CalendarDay> days) {
        StreakType streakType = StreakType.EVERY_OTHER_DAY;
        StreakResponse streakResponse = new StreakResponse(streakType);
        if (days.isEmpty()) return streakResponse;
        final CalendarDay today = CalendarDay.today();
        CalendarDay day = today;
        // counts consecutive days without a session
        int times = 0;
        while (true) {
            CalendarDay foundDay = days.get(day.toString());

            boolean isToday = day.equals(today);
            boolean found = foundDay != null;
            if (found) {
                if (streakType.match(foundDay.getRepeats())) {
                    streakResponse.appendDay();
                    if (isToday) streakResponse.markTodayCompleted();
                } else if (!isToday) {
                    streakResponse.drop();
                }
            }

            // Today and days with sessions reset the gap counter. A single empty day is appended
            // to the streak; a second empty day in a row triggers cutDay and ends the walk, so
            // only two missed days in a row end the streak.
            if (isToday || found) {
                times = 0;
                day = day.getPrevious();
            } else if (++times == 2) {
                streakResponse.cutDay();
                return streakResponse;
            } else {
                streakResponse.appendDay();
                day = day.getPrevious();
            }
        }
    }

    @Override
    public StreakResponse parseCurrent(StreakType streakType, Map<String, CalendarDay> days) {
        if (streakType == StreakType.EVERY_OTHER_DAY) {
            return parseEveryOtherDay(days);
        } else {
            for (StreakResponse response : parseCurrent(days)) {
                if (response.getStreakType() == streakType) {
                    return response;
                }
            }

            // Reached only when StreakType.list() has no response for the requested type.
            return null;
        }
    }

    @Override
    public Map<StreakType, List<StreakSequence>> parseStreakSequences(Map<String, CalendarDay> days) {
        Map<StreakType, List<StreakSequence>> streakMap = new HashMap<>();
        if (days.isEmpty()) return streakMap;
        // sort calendar days from the oldest to today
        List<CalendarDay> list = new LinkedList<>(days.values());
        // Day order matters because each day is compared only with the entry right after it in the
        // list.
        Collections.sort(list, new CalendarDaySort());

        for (StreakType streakType : StreakType.all()) {
            List<StreakSequence> streaks = new LinkedList<>();
            StreakSequence sequence = new StreakSequence(streakType);

            int expectedSessionCount = streakType.getSessions();
            int sequenceDays = 0;

            // The index is advanced inside the body so that nextDay can be read as the following
            // element, or null at the end.
            for (int i = 0; i < list.size(); ) {
                CalendarDay currentDay = list.get(i++);
                CalendarDay nextDay = i < list.size() ? list.get(i) : null;

                boolean isNextDay = currentDay.getNext().equals(nextDay);
                boolean isAfterNextDay = currentDay.getNext().getNext().equals(nextDay);

                boolean hasEnoughSessions = currentDay.getRepeats() >= expectedSessionCount;
                // A sequence opens only on a day with enough sessions while no sequence is open.
                if (hasEnoughSessions && sequenceDays == 0) {
                    sequenceDays++;
                    sequence.setStartDay(currentDay);
                    sequence.setEndDay(currentDay);
                }

                boolean hasEnoughSessionsNextDay = nextDay != null && nextDay.getRepeats() >= expectedSessionCount;
                boolean sequentialStreak = isNextDay && hasEnoughSessions && hasEnoughSessionsNextDay;
                // For every-other-day types a next entry exactly two days later keeps the sequence
                // going; the session counts of either day are not checked here.
                boolean everyOtherDayStreak = streakType.isEveryOther() && isAfterNextDay;

                //if streak ended
                if (!sequentialStreak && !everyOtherDayStreak) {
                    sequence.setDays(sequenceDays);
                    sequence.setEndDay(currentDay);

                    if (!sequence.isEmpty()) streaks.add(sequence);
                    sequence = new StreakSequence(streakType);
                    sequenceDays = 0;
                } else {
                    sequenceDays++;
                    sequence.setDays(sequenceDays);
                }
            }

            streakMap.put(streakType, streaks);
        }

        return streakMap;
    }

    @Override
    public Map<StreakType, StreakSequence> parseBestStreak(Map<StreakType, List<StreakSequence>> streakSequences) {
        Map<StreakType, StreakSequence> bestStreakSequences = new HashMap<>();
        // Pre-filled with empty sequences so that every type from StreakType.all() has an entry,
        // even when a type had no streaks.
        for (StreakType streakType : StreakType.all()) {
            bestStreakSequences.put(streakType, new StreakSequence(streakType));
        }
        if (streakSequences.isEmpty()) return bestStreakSequences;
        for (StreakType streakType : StreakType.all()) {
            List<StreakSequence> streaks = streakSequences.get(streakType);
            if (streaks == null || streaks.isEmpty()) continue;
            // Sorts the caller's list in place, and the first element after sorting is taken as
            // the best.
            Collections.sort(streaks, new BestStreakSequenceSort());

            bestStreakSequences.put(streakType, streaks.get(0));
        }

        return bestStreakSequences;
    }

    @Override
    public StreakModel createModel(List<Result> results) {
        Map<String, CalendarDay> days = createDaysMap(results);
        List<StreakResponse> streaks = parseCurrent(days);
        // The every-other-day result comes from its own gap-tolerant walk and is appended after
        // the per-type responses.
        streaks.add(parseEveryOtherDay(days));

        Map<StreakType, List<StreakSequence>> sequences = parseStreakSequences(days);
        Map<StreakType, StreakSequence> bestStreaks = parseBestStreak(sequences);

        return new StreakModel(streaks, bestStreaks);
    }

    @Override
    public void saveResetTime(String resetTime) {
        preferenceApi.put(RESET_TIME_KEY, resetTime);
    }

    @Override
    public String getResetTime() {
        return preferenceApi.get(RESET_TIME_KEY, "00:00");
    }

    @Override
    public long getStreakOffset() {
        Pair<Integer, Integer> pair = AppUtils.extractHourMinFromTime(getResetTime());
        //noinspection SuspiciousNameCombination
        return pair.first * 60L * 60L * 1000L + pair.second * 60L * 1000L;
    }

    @Override
    public StreakType getSelectedType() {
        // Enum valueOf throws IllegalArgumentException if the stored name matches no StreakType
        // constant.
        return StreakType.valueOf(preferenceApi.get(STREAK_SELECTED_TYPE_KEY, StreakType.getDefault()));
    }

    @Override
    public void setSelectedType(StreakType type) {
        preferenceApi.put(STREAK_SELECTED_TYPE_KEY, type.name());
    }

    @Override
    public void setStreakAppearance(StreakAppearance streakAppearance, boolean isOn) {
        preferenceApi.put(APPEARANCE_PREF_KEY + ":" + streakAppearance.name().toLowerCase(), isOn);
    }

    @Override
    public boolean isAppearanceEnabled(StreakAppearance streakAppearance) {
        // Appearances count as enabled until explicitly switched off.
        return preferenceApi.get(APPEARANCE_PREF_KEY + ":" + streakAppearance.name().toLowerCase(), true);
    }

    /**
     * Milliseconds since midnight, ignoring seconds so it matches the minute precision of
     * getStreakOffset; 02:30:59 gives 9,000,000.
     */
    private long getDayOffset(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60L * 60L * 1000L
                + calendar.get(Calendar.MINUTE) * 60L * 1000L;
    }

    /**
     * The first result for a date stores the passed CalendarDay itself with one repeat; later
     * results for that key increment its repeat count.
     */
    private void patchDay(Map<String, CalendarDay> days, CalendarDay day) {
        String key = day.toString();
        if (!days.containsKey(key)) {
            day.setRepeats(1);
            days.put(key, day);
        } else {
            CalendarDay existing = days.get(key);
            // A key present with a null value is left unchanged.
            if (existing == null) return;
            existing.setRepeats(existing.getRepeats() + 1);
        }
    }
}
