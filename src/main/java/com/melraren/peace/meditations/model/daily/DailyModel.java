/*
 * Prepares a daily or monthly meditation item for display. The constructor fixes today and the
 * first app open as midnight dates, moved to the first of the month for monthly items. configure
 * uses findCurrentSession to pick and flag the current session, attaches a master from buildMaster
 * when the item has none, and replaces the item's session list with a window around the current
 * session, dropping sessions dated before the first open. All of this mutates the passed Daily and
 * its Session objects in place.
 */
package com.melraren.peace.meditations.model.daily;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.type.DailyType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LocaleResolver;
import com.melraren.peace.meditations.utils.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DailyModel {

    /**
     * Day, month and two-digit year only; formatCommonDate formats and reparses with it to drop
     * the time of day.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("d/M/yy", Locale.ENGLISH);

    /**
     * Sessions kept on each side of the current one when configure trims the list.
     */
    private static final int DAILY_MAX_WINDOW = 20;
    private static final DateFormat
            DAILY_DATE_FORMAT = new SimpleDateFormat("EEEE d MMMM yyyy", LocaleResolver.getLocaleInstance()),
            MONTHLY_DATE_FORMAT = new SimpleDateFormat("MMMM yyyy", LocaleResolver.getLocaleInstance());
    public static final int DAILY_MASTER_ID = 999;
    public static final int OLD_DAILY_MASTER_ID = 512;

    /**
     * Fixed at construction, so a long-lived instance keeps comparing against the day it was
     * created.
     */
    private Date todayDaily, todayMonthly, firstDailyLaunch, firstMonthlyLaunch;

    public DailyModel() {
        long openTime = AppUtils.configureFirstOpenTime();
        long today = System.currentTimeMillis();

        todayDaily = formatCommonDate(DailyType.DAILY, today);
        todayMonthly = formatCommonDate(DailyType.MONTHLY, today);
        firstDailyLaunch = formatCommonDate(DailyType.DAILY, openTime);
        firstMonthlyLaunch = formatCommonDate(DailyType.MONTHLY, openTime);
        Logger.i("Today daily: " + todayDaily.toString());
        Logger.i("Today monthly: " + todayMonthly.toString());
        Logger.i("First daily launch: " + firstDailyLaunch.toString());
        Logger.i("First monthly launch: " + firstMonthlyLaunch.toString());
    }

    /**
     * Sets the configured flag, status colour and master, then replaces the session list; when no
     * session matches, the original list is left as is and the item stays unconfigured.
     */
    public void configure(Daily daily) {
        Session matchedSession = findCurrentSession(daily);
        boolean isOk = matchedSession != null;
        daily.setConfigured(isOk);
        daily.setStatusColor(isOk ? matchedSession.getStatusColour() : "#eaeaea");
        Master master = buildMaster(daily.getStatusColor(), daily);
        // An existing master is kept; the freshly built one only fills a missing master.
        if (daily.getMaster() == null) {
            daily.setMaster(master);
        }
        if (isOk) {
            boolean isDaily = daily.isDailyType();
            // A current session older than the first open means nothing falls after install, so
            // the list is emptied and the item marked unconfigured.
            if ((isDaily && matchedSession.getDate().before(firstDailyLaunch)) ||
                    (!isDaily && matchedSession.getDate().before(firstMonthlyLaunch))) {
                Logger.e("Wrong date configuration. We are behind. Type: " + daily.getDaily());
                daily.setSessions(new ArrayList<>());
                daily.setConfigured(false);
                return;
            }

            List<Session> sessions = daily.getSessions();
            int currentIndex = 0;
            // The identity check works because matchedSession was taken from this same list.
            for (Session session : sessions) {
                if (session == matchedSession) {
                    break;
                }
                currentIndex++;
            }
            List<Session> result = new LinkedList<>();
            int start = 0;
            // Example: 60 sessions with current at index 25 gives start 5 and, since 35 exceeds
            // 21, max 46, so indices 5 to 45 are kept, 20 on each side of the current one.
            if (currentIndex >= DAILY_MAX_WINDOW) {
                start = currentIndex - DAILY_MAX_WINDOW;
            }
            int max = sessions.size();
            if (max - currentIndex > DAILY_MAX_WINDOW + 1) {
                max = currentIndex + DAILY_MAX_WINDOW + 1;
            }
            if (!isDaily) {
                // show only past and current monthly sessions!
                max = currentIndex + 1;
            }
            Logger.i("Start: %1d, Max: %2d, Today: %3d, Size: %4d", start, max, currentIndex, sessions.size());

            int skipped = 0;
            try {
                for (int i = start; i < max; i++) {
                    Session session = sessions.get(i);
                    Date date = session.getDate();
                    if (date.before(isDaily ? firstDailyLaunch : firstMonthlyLaunch)) {
                        skipped++;
                        continue;
                    }

                    // Marks sessions earlier than the current one, gives each the long date label,
                    // and flags only the window's final index as last.
                    session.setDailyBehind(date.before(matchedSession.getDate()));
                    session.setDescription((isDaily ? DAILY_DATE_FORMAT : MONTHLY_DATE_FORMAT).format(date));
                    session.setLast(i == max - 1);
                    result.add(session);
                }
                Logger.i("Skipped: " + skipped + " sessions. Behind launch date.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result.isEmpty()) {
                Logger.e("Wrong sessions filter. Type: " + daily.getDaily());
            }
            daily.setSessions(result);
        } else {
            Logger.e("Cannot configure daily item.");
        }
    }

    /**
     * Flags the final session as last in table, then returns the first session dated on or after
     * today, which for a list in ascending date order is the nearest upcoming one; otherwise it
     * falls back to the last or the first session. Returns null only for an empty list or when
     * neither fallback date test passes.
     */
    private Session findCurrentSession(Daily item) {
        List<Session> sessions = item.getSessions();
        if (sessions.isEmpty()) {
            return null;
        }
        sessions.get(sessions.size() - 1).setLastInTable(true);
        Date todayDate = item.isDailyType() ? todayDaily : todayMonthly;
        for (Session session : sessions) {
            //get first session which is after or equals today date
            if (!session.getDate().before(todayDate)) {
                session.setCurrent(true);
                return session;
            }
        }
        //get last session which is before today date
        Session session = sessions.get(sessions.size() - 1);
        if (session.getDate().before(todayDate)) {
            session.setCurrent(true);
            return session;
        }
        //get first session which is after today's date;
        session = sessions.get(0);
        if (session.getDate().after(todayDate)) {
            session.setCurrent(true);
            return session;
        }
        return null;
    }

    private Master buildMaster(String color, Daily item) {
        Master master = new Master();
        master.setId(DAILY_MASTER_ID);
        master.setStatusColour(color);
        master.setPack(item.getSession());
        return master;
    }

    /**
     * Example: 14:30 on the 15th becomes midnight on the 15th for daily, or midnight on the 1st of
     * that month for monthly; on a parse failure the date from before reparsing is returned.
     */
    private Date formatCommonDate(DailyType type, long time) {
        Date date = new Date(time);
        if (type == DailyType.MONTHLY) {
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            now.set(Calendar.DAY_OF_MONTH, 1);
            date = now.getTime();
        }
        String dateStr = DATE_FORMAT.format(date);
        try {
            date = DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
