/*
 * Generates and reads a day-by-day schedule for a Daily by cycling through its source sessions.
 * rollover walks one day at a time from the first day of START_YEAR to DAILY_MAX_WINDOW days past
 * today, copying each cycled session with a rising id and that day's number and date. createWindow
 * trims such a list to the days around today. map steps backward from the first day of START_YEAR
 * to rebuild a single session for a lower id.
 */
package com.melraren.peace.meditations.database.asset.daily;

import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class DailyRollover {

    private static final int START_YEAR = 2024;

    /**
     * Keyed by Daily id; the value is the id counted from the first day of START_YEAR in rollover
     * and the upper bound in map. For a Daily id missing here, get returns null and unboxing it
     * throws a NullPointerException.
     */
    private static final HashMap<Integer, Integer> DAILY_INITIAL_IDS = new HashMap<Integer, Integer>() {{
        put(1, 1808);
        put(2, 1809);
        put(3, 1452);
        put(4, 1410);
        put(5, 1270);
    }};

    private static final int DAILY_MAX_WINDOW = 15;

    public void rollover(final Daily daily) {
        final Calendar startDateIterable = Calendar.getInstance();
        startDateIterable.set(Calendar.YEAR, START_YEAR);
        startDateIterable.set(Calendar.DAY_OF_YEAR, 1); //1 января
        AppUtils.setMidday(startDateIterable);

        final Calendar today = Calendar.getInstance();
        AppUtils.setMidday(today);

        final Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(startDateIterable.getTimeInMillis());

        final Calendar endDate = Calendar.getInstance();
        AppUtils.setMidday(endDate);

        // With both calendars at the same setMidday time, the day DAILY_MAX_WINDOW days ahead is
        // the first one not generated.
        endDate.add(Calendar.DAY_OF_YEAR, DAILY_MAX_WINDOW);

        final Integer initialId = DAILY_INITIAL_IDS.get(daily.getId());
        int id = initialId;

        Logger.i("Rollover Daily: %s. Start at: %d", daily.getSession(), initialId);

        final long sid = startDateIterable.getTimeInMillis();
        final long tid = startDate.getTimeInMillis();
        final long todayid = today.getTimeInMillis();
        final long eid = endDate.getTimeInMillis();

        final List<Session> dailySessions = daily.getSessions();

        //Loop rollover
        int sourceIndex = 0; //Loop iterator
        final List<Session> rollover = new LinkedList<>();

        // The first pass equals startDate and is skipped, yet it still advances sourceIndex and
        // id. Example with three sessions and initial id N: the second day copies index 1 with id
        // N+1, the third copies index 2 with N+2, and the fourth wraps to index 0 with N+3. The
        // source list must be non-empty.
        while (startDateIterable.before(endDate)) {
            if (startDateIterable.after(startDate)) {
                final Session fakeSession = dailySessions.get(sourceIndex).duplicate(id);

                fakeSession.setSessionNumber(DatabaseUtils.createDailyNumber(startDateIterable));
                fakeSession.setDate(startDateIterable.getTime());

                rollover.add(fakeSession);
            }

            sourceIndex = (sourceIndex == dailySessions.size() - 1) ? 0 : sourceIndex + 1;

            id++;

            startDateIterable.add(Calendar.DAY_OF_YEAR, 1);
        }

        daily.setSessions(rollover);

        Logger.i("Rollover Daily Completed -> [%d], Start: [%s] Today: [%s] End: [%s] Edge: [%s]",
                rollover.size(),
                AppUtils.toDate(tid),
                AppUtils.toDate(todayid),
                AppUtils.toDate(eid),
                AppUtils.toDate(sid)
        );
    }

    //Keeps only sessions within DAILY_MAX_WINDOW days around today
    public List<Session> createWindow(final Daily daily) {
        final List<Session> source = daily.getSessions();

        final Calendar showAfter = Calendar.getInstance();
        AppUtils.setMidday(showAfter);
        showAfter.add(Calendar.DAY_OF_YEAR, -DAILY_MAX_WINDOW);

        final Calendar showBefore = Calendar.getInstance();
        AppUtils.setMidday(showBefore);
        showBefore.add(Calendar.DAY_OF_YEAR, DAILY_MAX_WINDOW);

        final Calendar sessionDateCalendar = Calendar.getInstance();
        final ListIterator<Session> iterator = source.listIterator();

        final List<Session> dequeue = new LinkedList<>();
        Session session;

        while (iterator.hasNext()) {
            session = iterator.next();

            sessionDateCalendar.setTime(session.getDate());

            // Both bounds are exclusive; the input list is left unchanged.
            if (sessionDateCalendar.after(showAfter) && sessionDateCalendar.before(showBefore)) {
                dequeue.add(session);
            }
        }

        Logger.i("Filtered daily sessions from %d to %d", source.size(), dequeue.size());

        return dequeue;
    }

    /**
     * Each step down from the initial id moves one day before the first day of START_YEAR and one
     * entry back through getSessionsLoop, wrapping at index 0. Example with three sessions and an
     * id two below the initial one: entries at index 2 and then index 1 are visited, so index 1 is
     * duplicated, dated two days before the start. An id equal to the initial id returns null.
     */
    public Session map(final Daily daily, final int id) {
        if (id <= 0) return null;

        final int last = DAILY_INITIAL_IDS.get(daily.getId());
        if (id > last) return null;

        final Calendar iterator = Calendar.getInstance();
        iterator.set(Calendar.YEAR, START_YEAR);
        iterator.set(Calendar.DAY_OF_YEAR, 1);
        AppUtils.setMidday(iterator);

        final List<Session> sessions = daily.getSessionsLoop();

        int originId = last;
        int sessionIterator = sessions.size() - 1;

        Session ref = null;

        while (originId > id) {
            originId--;

            iterator.add(Calendar.DAY_OF_YEAR, -1);

            ref = sessions.get(sessionIterator);
            sessionIterator--;

            if (sessionIterator < 0) sessionIterator = sessions.size() - 1; //Go from the end
        }

        if (ref == null) return null;

        final Session result = ref.duplicate(id);
        // The number and date come from the day reached, not from the referenced session.
        result.setSessionNumber(DatabaseUtils.createDailyNumber(iterator));
        result.setDate(iterator.getTime());

        return result;
    }
}
