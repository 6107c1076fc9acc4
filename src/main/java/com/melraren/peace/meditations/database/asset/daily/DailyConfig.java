/*
 * Prepares a Daily for display by choosing which of its sessions is current, relative to today and
 * to the first launch time passed to the constructor. The constructor fixes four reference dates
 * once: now and the first launch, each in a daily form and in a monthly form pinned to the 1st of
 * the month, with both launch forms cut to midnight. configure then clears any stale current flag
 * and picks the current session. It fills default status colors and a Master record. Unless the
 * current session lies before the launch, it marks each session as behind or not, writes a
 * localized date into its description and flags the final one as last.
 */
package com.melraren.peace.meditations.database.asset.daily;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.type.DailyType;
import com.melraren.peace.meditations.utils.AppUtils;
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

public class DailyConfig {
    /**
     * Day, month and two-digit year only, so a format-then-parse round trip drops the time of day;
     * the fixed locale keeps that round trip independent of the user's locale.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("d/M/yy", Locale.ENGLISH);

    /**
     * Kept false, so the loop in configure drops no session dated before the launch and its
     * skipped count stays zero.
     */
    private static final boolean FILTER_BEHIND_LAUNCH = false;

    /**
     * Locale-dependent description formats: weekday plus full date for daily items, month and year
     * for monthly ones.
     */
    private final DateFormat dailyDateFormat;
    private final DateFormat monthlyDateFormat;

    /**
     * Snapshot taken at construction; the monthly one keeps the time but moves to the 1st, so a
     * monthly session must be dated on the 1st to match it in findCurrentSession.
     */
    private final Date todayDaily;
    private final Date todayMonthly;

    /**
     * Launch time cut to midnight, or for monthly to midnight on the 1st of its month; configure
     * rejects a current session dated before these.
     */
    private final Date firstDailyLaunch;
    private final Date firstMonthlyLaunch;

    public DailyConfig(
            final long firstLaunch
    ) {
        final Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();

        this.dailyDateFormat = new SimpleDateFormat("EEEE d MMMM yyyy", locale);
        this.monthlyDateFormat = new SimpleDateFormat("MMMM yyyy", locale);

        // One timestamp feeds both today values, so they cannot fall on opposite sides of
        // midnight.
        final long now = System.currentTimeMillis();

        this.todayDaily = this.formatCommonDate(DailyType.DAILY, now, false);
        this.todayMonthly = this.formatCommonDate(DailyType.MONTHLY, now, false);

        this.firstDailyLaunch = this.formatCommonDate(DailyType.DAILY, firstLaunch, true);
        this.firstMonthlyLaunch = this.formatCommonDate(DailyType.MONTHLY, firstLaunch, true);
    }

    /**
     * findCurrentSession's fallbacks treat the first and last list entries as the earliest and
     * latest, so sessions are expected in ascending date order.
     */
    public void configure(final Daily daily) {
        final Session todaySession = this.getTodaySession(daily);
        // A session already flagged current and dated today is kept as is, and nothing else on the
        // Daily is touched.
        if (todaySession != null && AppUtils.isToday(todaySession.getDate())) {
            Logger.i("Daily '%s' is configured for today. Skip...", daily.getTitle());
            return;
        }

        // The old flag is cleared before findCurrentSession sets a new one; in the reverse order
        // the session just chosen could lose its flag.
        if (todaySession != null) todaySession.setCurrent(false);

        Logger.i("Today daily: " + this.todayDaily.toString());
        Logger.i("Today monthly: " + this.todayMonthly.toString());

        Logger.i("First daily launch: " + this.firstDailyLaunch.toString());
        Logger.i("First monthly launch: " + this.firstMonthlyLaunch.toString());

        final Session currentSession = this.findCurrentSession(daily);

        final boolean configured = currentSession != null;
        daily.setConfigured(configured);

        // Defaults are filled before buildMaster so a new Master copies them; with no current
        // session the color falls back to a fixed hex value and the code to empty.
        if (TextUtils.isEmpty(daily.getStatusColor())) {
            daily.setStatusColor(configured ? currentSession.getStatusColor() : "#eaeaea");
        }

        if (TextUtils.isEmpty(daily.getStatusColorCode())) {
            daily.setStatusColorCode(configured ? currentSession.getStatusColorCode() : "");
        }

        // Built before the configured check, so an unconfigured Daily still receives a Master when
        // it had none.
        final Master meta = this.buildMaster(daily);

        //If we already have master record, no need to override it
        if (daily.getMaster() == null) daily.setMaster(meta);

        if (!configured) {
            Logger.e("Cannot configure daily item. Current day is not defined.");

            return;
        }

        // The launch reference is picked by type. Example: the monthly reference is midnight on
        // the 1st of the launch month, so a current session on that 1st passes, while one from the
        // month before clears the list and unconfigures the Daily.
        final boolean dailyType = daily.isDailyType();
        if (dailyType && currentSession.getDate().before(this.firstDailyLaunch)
                || !dailyType && currentSession.getDate().before(this.firstMonthlyLaunch)) {
            Logger.e("Wrong date configuration. We are behind. Type: " + daily.getDaily());

            daily.setSessions(new ArrayList<>());
            daily.setConfigured(false);

            return;
        }

        final List<Session> sessions = daily.getSessions();

        // Kept sessions go into a new list that replaces the old one.
        final List<Session> filtered = new LinkedList<>();

        int skipped = 0;
        for (Session session : sessions) {
            final Date sessionDate = session.getDate();

            if (FILTER_BEHIND_LAUNCH
                    && sessionDate.before(dailyType ? this.firstDailyLaunch : this.firstMonthlyLaunch)) {
                skipped++;

                continue;
            }

            // Behind means strictly earlier than the current session; the current session and
            // later ones get false.
            session.setDailyBehind(sessionDate.before(currentSession.getDate()));
            this.formatDescriptionDate(dailyType, session, sessionDate);

            // Every kept session is reset first so that only the final entry ends up flagged as
            // last.
            session.setLast(false);

            filtered.add(session);
        }

        Logger.i("Skipped: %d sessions. Behind launch date.", skipped);

        if (filtered.isEmpty()) {
            Logger.e("Wrong sessions filter. Type: %s", daily.getDaily());
        } else {
            filtered.get(filtered.size() - 1).setLast(true);
        }

        daily.setSessions(filtered);
    }

    /**
     * A formatting exception is logged and the session keeps its previous description.
     */
    private void formatDescriptionDate(boolean dailyType, Session session, Date sessionDate) {
        try {
            final DateFormat format = dailyType ? this.dailyDateFormat : this.monthlyDateFormat;

            session.setDescription(format.format(sessionDate));
        } catch (final Exception ex) {
            Logger.logEx(ex, "Config daily error");

            ex.printStackTrace();
        }
    }

    /**
     * Returns and flags as current the session on today's calendar day, which for monthly items is
     * the 1st of this month. With no exact match, the last entry is used when it is before today,
     * else the first when it is after today. A today that falls between entries with no session on
     * that day yields null.
     */
    private Session findCurrentSession(final Daily daily) {
        final List<Session> sessions = daily.getSessions();

        if (sessions.isEmpty()) return null;

        // Uses the constructor's snapshot, not the live clock.
        final Date today = daily.isDailyType() ? this.todayDaily : this.todayMonthly;

        final Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(today);

        Logger.i("Today: %d/%d/%d", calendarToday.get(Calendar.DAY_OF_MONTH), calendarToday.get(Calendar.MONTH), calendarToday.get(Calendar.YEAR));

        for (final Session session : sessions) {
            final Date date = session.getDate();

            final Calendar calendarSession = Calendar.getInstance();
            calendarSession.setTime(date);

            if (match(calendarSession, calendarToday)) {
                Logger.i("Session match calendar: %d/%d/%d", calendarSession.get(Calendar.DAY_OF_MONTH), calendarSession.get(Calendar.MONTH), calendarSession.get(Calendar.YEAR));

                session.setCurrent(true);

                Logger.i("Current session: %s. Session Date: %s. Calendar date: %s", session.getSessionNumber(), AppUtils.toDate(date.getTime()), AppUtils.toDate(calendarSession));

                return session;
            }
        }

        final Session last = sessions.get(sessions.size() - 1);
        // Compares full instants, unlike match, which compares only calendar fields.
        if (last.getDate().before(today)) {
            last.setCurrent(true);

            Logger.i("Current session is last: %s. Date: %s", last.getSessionNumber(), last.getDate().toString());

            return last;
        }

        final Session first = sessions.get(0);
        if (first.getDate().after(today)) {
            first.setCurrent(true);

            Logger.i("Current session is first: %s. Date: %s", first.getSessionNumber(), first.getDate().toString());

            return first;
        }

        return null;
    }

    /**
     * Calendar-day equality in the default time zone: different times on the same day still match.
     */
    private boolean match(final Calendar calendarSession, final Calendar calendarToday) {
        return calendarSession.get(Calendar.DAY_OF_MONTH) == calendarToday.get(Calendar.DAY_OF_MONTH)
                && calendarSession.get(Calendar.MONTH) == calendarToday.get(Calendar.MONTH)
                && calendarSession.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR);
    }

    /**
     * Copies the Daily's current colors and session value into a Master with the fixed daily
     * master id.
     */
    private Master buildMaster(final Daily daily) {
        final Master master = new Master();

        master.setId(DatabaseUtils.DAILY_MASTER_ID);
        master.setStatusColor(daily.getStatusColor());
        master.setStatusColorCode(daily.getStatusColorCode());
        master.setPack(daily.getSession());

        return master;
    }

    /**
     * Example: a launch at 15:30 on the 17th becomes 15:30 on the 1st for MONTHLY, and with
     * reformat the d/M/yy round trip turns it into midnight on the 1st. On a ParseException the
     * unrounded date is returned.
     */
    private Date formatCommonDate(final DailyType type, final long date, final boolean reformat) {
        Date result = new Date(date);

        //Set monthly to the start of the month
        if (type == DailyType.MONTHLY) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(result);
            cal.set(Calendar.DAY_OF_MONTH, 1);

            result = cal.getTime();
        }

        if (reformat) {
            final String formattedParse = DATE_FORMAT.format(result);

            Logger.i("Type: %s. Reformat: %s", type.name(), formattedParse);

            try {
                result = DATE_FORMAT.parse(formattedParse);
            } catch (final ParseException pex) {
                Logger.logEx(pex, "Reformat daily error: %s", formattedParse);

                pex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns the first session already flagged current, or null when none is or the list is
     * empty.
     */
    private Session getTodaySession(final Daily daily) {
        final List<Session> sessions = daily.getSessions();

        if (sessions.isEmpty()) return null;

        for (final Session session : sessions) {
            if (session.isCurrent()) return session;
        }

        return null;
    }
}
