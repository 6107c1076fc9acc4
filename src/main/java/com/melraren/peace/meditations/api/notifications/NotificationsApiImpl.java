/*
 * Schedules, cancels and switches on or off local reminders for three content types, and records
 * when the app was opened from one. Per-type enable flags live in PreferenceApi, and the actual
 * alarms go through ReminderApi. provide() should run before scheduling: it supplies the message
 * texts and onboarding questions, and without them messages are null and times fall back to the
 * first-open time. For each reminder, schedule() maps a content type to its NotificationTypes and
 * expands each into numbered occurrences. It then derives a time with getTimeSchedule and
 * getHourMinTime and picks a random message. Streak reminders skip that path and use one fixed id
 * in scheduleStreak and cancelStreak.
 */
package com.melraren.peace.meditations.api.notifications;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Pair;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.notifications.entities.NotificationContentType;
import com.melraren.peace.meditations.api.notifications.entities.NotificationMultiType;
import com.melraren.peace.meditations.api.notifications.entities.NotificationType;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.reminder.ReminderApiImpl;
import com.melraren.peace.meditations.api.reminder.ReminderUtils;
import com.melraren.peace.meditations.database.asset.model.notification.NotificationContent;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardQuestion;
import com.melraren.peace.meditations.onboard.state.OnboardQuestionType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NotificationsApiImpl implements NotificationsApi {

    /**
     * Fixed request id shared by scheduleStreak and cancelStreak, so a cancel matches the reminder
     * that was scheduled.
     */
    private static final int STREAK_REMINDER_ID = 88236;
    /**
     * Hour of day on a 24-hour clock; scheduleStreak adds a random minute, so the reminder lands
     * between 20:00 and 20:59.
     */
    private static final int STREAK_HOURS_START = 20;

    private final PreferenceApi preferenceApi;
    private final ReminderApi reminderApi;
    private final ConfigApi configApi;

    /**
     * Null until provide is called; getDescription then returns null and reminders carry no
     * message.
     */
    private List<NotificationContent> notifications;
    /**
     * Null until provide is called; findAnswer then returns null and the next-day time falls back
     * to the first-open time.
     */
    private List<OnboardQuestion> questions;

    public NotificationsApiImpl(final PreferenceApi preferenceApi, final ReminderApi reminderApi, final ConfigApi configApi) {
        this.preferenceApi = preferenceApi;
        this.reminderApi = reminderApi;
        this.configApi = configApi;
    }

    /**
     * Keeps both lists by reference, so later changes by the caller are seen by scheduling.
     */
    @Override
    public void provide(final List<NotificationContent> notifications, final List<OnboardQuestion> questions) {
        this.notifications = notifications;
        this.questions = questions;
    }

    @Override
    public List<OnboardQuestion> getQuestions() {
        return questions;
    }

    @Override
    public boolean isEnabled(final NotificationContentType contentType) {
        // Each content type reads its own preference key with default false, so every type stays
        // off until setEnabled stores true.
        return switch (contentType) {
            case MOTIVATION -> preferenceApi.get("uk.co.serenity.guided.meditation.notification.motivation", false);
            case FREE_CONTENT -> preferenceApi.get("uk.co.serenity.guided.meditation.notification.free.content", false);
            case STREAK -> preferenceApi.get("uk.co.serenity.guided.meditation.notification.streak", false);
        };
    }

    @Override
    public void setEnabled(final NotificationContentType contentType, final boolean enabled) {
        // Writes the same keys isEnabled reads; storing the flag does not schedule or cancel
        // anything by itself.
        switch (contentType) {
            case MOTIVATION -> preferenceApi.put("uk.co.serenity.guided.meditation.notification.motivation", enabled);
            case FREE_CONTENT -> preferenceApi.put("uk.co.serenity.guided.meditation.notification.free.content", enabled);
            case STREAK -> preferenceApi.put("uk.co.serenity.guided.meditation.notification.streak", enabled);
        }
    }

    @Override
    public void schedule(final NotificationContentType contentType) {
        // Captured once so every past-time check in the loop compares against the same instant.
        final long currTimeMillis = System.currentTimeMillis();
        final long firstTimeOpen = configApi.getFirstTimeOpen();

        final List<NotificationType> notificationTypes = getNotificationTypes(contentType);

        // Each type expands to one reminder per number from getMulti; the id comes from
        // type.getId(nbr), which lets cancel recompute the same ids.
        for (NotificationType type : notificationTypes) {
            for (int nbr : type.getMulti()) {
                final long timeToSchedule = getTimeSchedule(type, nbr, firstTimeOpen);
                // A random message is picked for each occurrence, so repeats of one type may show
                // different texts; it is null when no content matches.
                final String message = getDescription(type);
                final int id = type.getId(nbr);

                // do not schedule in the past.
                if (timeToSchedule < currTimeMillis) {
                    Logger.i("Skip '%s(%d)' since it's behind current time.", type, nbr);
                } else {
                    // Seven-day and twenty-eight-day reminders are also dropped when they fall on
                    // today's calendar day, even if their time is still ahead.
                    if (type == NotificationType._7DAY || type == NotificationType._28DAY) {
                        final Calendar scheduleCalendar = Calendar.getInstance();
                        scheduleCalendar.setTimeInMillis(timeToSchedule);

                        final Calendar currentCalendar = Calendar.getInstance();
                        currentCalendar.setTimeInMillis(currTimeMillis);

                        if (AppUtils.isSameDay(scheduleCalendar, currentCalendar)) {
                            Logger.i(
                                    "Skip '%s' schedule since app opened on the same day at: %s (schedule at %s)",
                                    type.name(),
                                    AppUtils.toLongDate(currTimeMillis),
                                    AppUtils.toLongDate(timeToSchedule)
                            );
                            continue;
                        }
                    }

                    Logger.i(
                            "Schedule notification '%s(%d)' at: %s [%d] [%s]",
                            type, nbr, AppUtils.toLongDate(timeToSchedule), id, message
                    );

                    // cancel passes the same action string, id and type name, which it needs to
                    // target the same pending reminder.
                    reminderApi.schedule(
                            timeToSchedule,
                            "uk.co.serenity.guided.meditation.base.notification.action",
                            id,
                            null,
                            message,
                            type.name(),
                            null
                    );
                }
            }
        }
    }

    @Override
    public void scheduleStreak() {
        // Today's 20:00 in milliseconds, the earliest possible streak time.
        final long ms = ReminderUtils.convertToTodayMs(STREAK_HOURS_START, 0);

        // streak start time already passed today
        if (System.currentTimeMillis() > ms) {
            Logger.i("Streak won't be schedule due to time overdue");
            return;
        }

        // nextInt(60) gives a minute from 0 to 59 on today's date.
        final long streakTime = ReminderUtils.convertToTodayMs(STREAK_HOURS_START, new Random().nextInt(60));
        reminderApi.schedule(
                streakTime,
                "uk.co.serenity.guided.meditation.streak.notification.action",
                STREAK_REMINDER_ID,
                null, null, null, null
        );
        Logger.i("Schedule notification '%s' at: %s [%d]", NotificationContentType.STREAK, AppUtils.toLongDate(streakTime), STREAK_REMINDER_ID);
    }

    @Override
    public void cancel(final NotificationContentType contentType) {
        // Counts cancel requests issued, not reminders confirmed as removed.
        int removed = 0;
        final List<NotificationType> notificationTypes = getNotificationTypes(contentType);
        for (NotificationType type : notificationTypes) {
            for (int nbr : type.getMulti()) {
                removed++;

                final String message = getDescription(type);
                // The id is rebuilt with type.getId(nbr) exactly as in schedule, covering every
                // occurrence number whether or not it was scheduled.
                reminderApi.cancel(
                        "uk.co.serenity.guided.meditation.base.notification.action",
                        type.getId(nbr),
                        null,
                        message,
                        type.name(),
                        null
                );
            }
        }
        Logger.i("Cancel all [%d] notifications for content type: %s", removed, contentType.name());
    }

    @Override
    public void cancelStreak() {
        reminderApi.cancel(
                "uk.co.serenity.guided.meditation.streak.notification.action", STREAK_REMINDER_ID,
                null, null, null, null
        );
        Logger.i("Cancel STREAK notifications");
    }

    @Override
    public void dropFreeContent() {
        // Early return means only a call made while the flag is on disables it and cancels; later
        // calls do nothing.
        if (!isEnabled(NotificationContentType.FREE_CONTENT)) return;
        setEnabled(NotificationContentType.FREE_CONTENT, false);
        cancel(NotificationContentType.FREE_CONTENT);
        Logger.i("Free content notifications disabled & cancelled.");
    }

    @Override
    public void openNotification(final Activity activity) {
        final Intent intent = activity.getIntent();
        // A missing intent or a missing extra both end the method without action.
        final String type = intent != null ? intent.getStringExtra(ReminderApiImpl.NOTIFICATION_TYPE_KEY) : null;
        if (type == null) return;
        Logger.i("Opened from notification: %s", type);
        // Consumed once, so a recreated activity doesn't act on the same notification again.
        intent.removeExtra(ReminderApiImpl.NOTIFICATION_TYPE_KEY);
    }

    private List<NotificationType> getNotificationTypes(final NotificationContentType contentType) {
        return switch (contentType) {
            // STREAK maps to an empty list, so schedule and cancel do nothing for it; streak
            // reminders go through scheduleStreak and cancelStreak.
            case MOTIVATION -> Arrays.asList(NotificationType._7DAY, NotificationType._28DAY, NotificationType._NEXTDAY, NotificationType._LONG);
            case FREE_CONTENT -> Arrays.asList(NotificationType._MORNING, NotificationType._STANDARD);
            case STREAK -> new ArrayList<>();
        };
    }

    /**
     * Moves the current date to the occurrence's day, then overwrites the time of day with
     * getHourMinTime's hour and minute.
     */
    private long getTimeSchedule(final NotificationType type, final int multiNbr, final long firstTimeOpen) {

        final Pair<Integer, Integer> hourMinTime = getHourMinTime(type);
        final NotificationMultiType multiType = type.getMultiType();

        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        switch (multiType) {
            case MONDAY:
            case FRIDAY:
                final int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // The day difference within the week, e.g. target 6 and today 7 gives up = -1,
                // which becomes 6 days ahead.
                int up = multiType.getDayOfWeek() - dayOfWeek;
                // up = 0 keeps today; if the set hour is already past, schedule then skips it as
                // behind the current time.
                if (up < 0) {
                    // the target day already passed this week, move it to the next week
                    up += 7;
                }
                final long addMs = (long) up * TimeUnit.DAYS.toMillis(1);

                // first occurrence on the target day, the following ones a window apart.
                cal.setTimeInMillis(System.currentTimeMillis() + addMs + multiType.getWindow() * (multiNbr - 1));
                break;
            case DAY:
                // next day notification counts from now, the others from the first app open.
                final long additionalTime = type == NotificationType._NEXTDAY ?
                        System.currentTimeMillis() : firstTimeOpen;

                // Occurrence n is n windows after the base, so even occurrence 1 is one window
                // after now or after the first open.
                cal.setTimeInMillis(additionalTime + multiType.getWindow() * multiNbr);
                break;
        }

        // Only hour, minute and second are replaced, so the milliseconds of the base time carry
        // over into the result.
        cal.set(Calendar.HOUR_OF_DAY, hourMinTime.first);
        cal.set(Calendar.MINUTE, hourMinTime.second);
        cal.set(Calendar.SECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Tries the type's own fixed time string first, then for next-day reminders the onboarding
     * answer title, and falls back to the hour and minute of the first app open.
     */
    public Pair<Integer, Integer> getHourMinTime(final NotificationType type) {
        // Looked up on every call, though only the next-day branch uses it.
        final OnboardAnswer onboardAnswer = findAnswer();

        Pair<Integer, Integer> time = null;

        final String notificationType = type.getTime();
        if (notificationType != null) {
            time = AppUtils.extractHourMin(notificationType);
        } else if (type == NotificationType._NEXTDAY) {
            final String onboardTime = onboardAnswer != null ? onboardAnswer.getTitle() : null;
            if (onboardTime != null) {
                time = AppUtils.extractHourMin(onboardTime);
            }
        }

        if (time == null) {
            // return firstTimeOpen as failover
            return AppUtils.extractHourMin(configApi.getFirstTimeOpen());
        } else {
            return time;
        }
    }

    /**
     * Returns a random message among contents whose type matches, or null when there is no content
     * or no match.
     */
    private String getDescription(final NotificationType type) {
        if (notifications == null || notifications.isEmpty()) {
            return null;
        }

        // This local list shadows the field and holds only the matching entries.
        final List<NotificationContent> notifications = new LinkedList<>();
        for (NotificationContent content : this.notifications) {
            if (content.type() == type) {
                notifications.add(content);
            }
        }

        if (notifications.isEmpty()) {
            return null;
        }

        final NotificationContent content = AppUtils.randomObject(notifications);
        return content.message();
    }

    private OnboardAnswer findAnswer() {
        if (questions == null) return null;

        // -1 means no answer was recorded for this question, and a default answer id is used
        // instead.
        int answerId = configApi.getAnswer(OnboardQuestionType.QUESTION_3);

        if (answerId == -1) {
            answerId = 12;
        }

        // Searches the answers of every question, not just this one; the first answer whose id
        // matches wins.
        for (OnboardQuestion question : questions) {
            for (OnboardAnswer answer : question.getAnswers()) {
                if (answer.getId() == answerId) {
                    return answer;
                }
            }
        }

        return null;
    }

}
