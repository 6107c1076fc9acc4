/*
 * Decides when to show a motivation reminder and which text to show, based on how many whole days
 * have passed since the app was last opened. The constructor fills two maps keyed by the day
 * counts 6, 10, 15 and 30: one holds a title and subtitle, the other an hour and minute.
 * schedule() cancels the pending alarm and returns null when the feature is off. Otherwise it
 * works out the day count from the stored last-open time, returns the text for an exact day match,
 * and sets an alarm for the next threshold within 30 days. The enabled flag and the last-open time
 * are kept in the PreferenceApi taken from AppServices.
 */
package com.melraren.peace.meditations.settings.motivation;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.util.Pair;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.settings.BaseManager;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.ScheduleUtils;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MotivationManager extends BaseManager implements MotivationApi {

    private static final int MOTIVATION_ID = 5678;

    public static final String MOTIVATION_ACTION = "uk.co.serenity.guided.meditation.motivation.reminder.action";

    private static final String MOTIVATION_ENABLED_KEY = "motivation.enabled.key";

    private static final String LAST_OPEN_TIME_KEY = "last.open.app.time.key";

    /**
     * Keys must be the same as in timeOfMotivation, because defineTime walks these keys and then
     * reads the time map with them.
     */
    private Map<Long, Pair<String, String>> textOfMotivation = new HashMap<>();

    private Map<Long, Pair<Integer, Integer>> timeOfMotivation = new HashMap<>();

    public MotivationManager(Context context) {
        super(context);

        textOfMotivation.put(6L, new Pair<>(getString(R.string.motivation_6_days_title),
                UIUtils.parseEmo(getString(R.string.motivation_6_days_sub_title))));

        textOfMotivation.put(10L, new Pair<>(getString(R.string.motivation_10_days_title),
                UIUtils.parseEmo(getString(R.string.motivation_10_days_sub_title))));

        textOfMotivation.put(15L, new Pair<>(getString(R.string.motivation_15_days_title),
                UIUtils.parseEmo(getString(R.string.motivation_15_days_sub_title))));

        textOfMotivation.put(30L, new Pair<>(UIUtils.parseEmo(getString(R.string.motivation_30_days_title)),
                UIUtils.parseEmo(getString(R.string.motivation_30_days_sub_title))));

        timeOfMotivation.put(6L, new Pair<>(18, 0));
        timeOfMotivation.put(10L, new Pair<>(9, 30));
        timeOfMotivation.put(15L, new Pair<>(16, 30));
        timeOfMotivation.put(30L, new Pair<>(17, 30));
    }

    /**
     * Schedule motivation.
     */
    @Override
    public Pair<String, String> schedule() {
        // Cancellation happens before the enabled check, so disabling the feature also drops any
        // earlier alarm; the returned intent is the one later passed to subscribe.
        PendingIntent intent = cancel(createIntent(MOTIVATION_ACTION, MOTIVATION_ID));

        if (!isMotivationEnabled()) {
            Logger.i("Motivation has been canceled.");
            return null;
        }

        Pair<String, String> match = null;
        // getLastOpenTime falls back to the current time when nothing is stored, so on the first
        // run diff is about 0 and diffDays is 0.
        long diff = System.currentTimeMillis() - getLastOpenTime();
        // 86400000 ms = one day
        long diffDays = diff / 86400000L;

        // A negative diff means the stored time is later than now; it is overwritten with the
        // current time, and match stays null for this call.
        if (diff < 0) {
            saveLastOpenTime();
        } else {
            Logger.i("Calculated days: " + diffDays);
            // Only an exact day count matches: 6 days gives the 6-day text, while 7 days gives
            // null.
            match = textOfMotivation.get(diffDays);
            Logger.i("Match: " + (match != null));
        }

        // don't set more than 30 days
        if (diff < 30 * 86400000L) {
            // The time comes from the first threshold strictly above diffDays: 0 days picks key 6
            // (18:00), and 6 days picks key 10 (9:30). ofToday then moves the alarm to tomorrow if
            // that time has already passed today.
            Pair<Integer, Integer> timePair = defineTime(diffDays);
            long alarmTime = ScheduleUtils.ofToday(timePair.first, timePair.second);
            subscribe(alarmTime, intent);

            Logger.i("Motivation set: " + AppUtils.toDate(alarmTime));
        } else {
            Logger.i("Motivation not set as we are out of time.");
        }

        return match;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMotivationEnabled() {
        // Defaults to false, so no motivation is scheduled until it is turned on.
        return AppServices.get(PreferenceApi.class).get(MOTIVATION_ENABLED_KEY, false);
    }

    @Override
    public void setMotivationEnabled(boolean enabled) {
        AppServices.get(PreferenceApi.class).put(MOTIVATION_ENABLED_KEY, enabled);
    }

    /**
     * Save last open.
     */
    @Override
    public void saveLastOpenTime() {
        AppServices.get(PreferenceApi.class).put(LAST_OPEN_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Get last open.
     *
     * @return time.
     */
    @Override
    public long getLastOpenTime() {
        // With no saved value, this returns the current time, which makes a fresh install read as
        // zero days.
        return AppServices.get(PreferenceApi.class).get(LAST_OPEN_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long calculateLastOpenDays() {
        // Integer division truncates, so 47 hours gives 1. The result is negative if the stored
        // time lies in the future.
        return (System.currentTimeMillis() - getLastOpenTime()) / 86400000L;
    }

    private Pair<Integer, Integer> defineTime(long diffDays) {
        // The keys are sorted because HashMap iteration order is unspecified, and the loop needs
        // ascending thresholds. From schedule, diffDays is at most 29, so the loop always reaches
        // key 30.
        List<Long> daysList = new LinkedList<>(textOfMotivation.keySet());
        Collections.sort(daysList);

        for (Long key : daysList) {
            if (diffDays < key) {
                return timeOfMotivation.get(key);
            }
        }

        return timeOfMotivation.get((long) (timeOfMotivation.size() - 1));
    }
}
