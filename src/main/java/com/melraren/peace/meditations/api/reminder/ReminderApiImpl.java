/*
 * Schedules reminder alarms and posts app notifications. Reminders are read and saved through
 * database jobs posted to JobApi, and the results come back in callbacks that call schedule. Each
 * alarm is a broadcast PendingIntent aimed at NotificationBroadcastReceiver. Its request code is
 * the reminder's generic id, so cancelling rebuilds an equal PendingIntent from the same action
 * and id. The constructor creates both notification channels before any notify or download builder
 * uses them.
 */
package com.melraren.peace.meditations.api.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.reminder.receiver.NotificationBroadcastReceiver;
import com.melraren.peace.meditations.database.jobs.reminder.QueryReminders;
import com.melraren.peace.meditations.database.jobs.reminder.UpdateReminder;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Random;

public class ReminderApiImpl implements ReminderApi {

    /**
     * Channel ids registered in configChannel; notify always posts on the reminder channel, and
     * the download builders use the other.
     */
    private static final String REMINDER_CHANNEL = "uk.co.serenity.guided.meditation.build.config.alarm.channel";
    private static final String DOWNLOAD_CHANNEL = "uk.co.serenity.guided.meditation.build.config.download.channel";

    /**
     * Extra keys that createIntent writes into alarm intents; attachBase reuses the type key for
     * the HomeActivity intent.
     */
    public static final String NOTIFICATION_ID_KEY = "uk.co.serenity.guided.meditation.base.notification.id";
    public static final String NOTIFICATION_TITLE_KEY = "uk.co.serenity.guided.meditation.notification.title.key";
    public static final String NOTIFICATION_DESCRIPTION_KEY = "uk.co.serenity.guided.meditation.notification.description.key";
    public static final String NOTIFICATION_TYPE_KEY = "uk.co.serenity.guided.meditation.notification.type.key";
    public static final String NOTIFICATION_ACTION_KEY = "uk.co.serenity.guided.meditation.notification.action.key";
    public static final String NOTIFICATION_WEEKDAY_KEY = "uk.co.serenity.guided.meditation.notification.weekdays.key";

    /**
     * Request code of the single alarm kept in preferences, which migrate cancels; logs also print
     * genericId minus this value next to each id.
     */
    public static final int REMINDER_ID = 3456;

    private final Context context;
    private final PreferenceApi preferenceApi;
    private final AppDatabase appDatabase;
    private final JobApi jobApi;

    private final AlarmManager alarmManager;
    private final NotificationManager notificationManager;

    /**
     * configChannel must run here, because notifications posted on API 26+ to a channel that was
     * never created are not shown.
     */
    public ReminderApiImpl(Context context, PreferenceApi preferenceApi, AppDatabase appDatabase, JobApi jobApi) {
        this.context = context;
        this.preferenceApi = preferenceApi;
        this.appDatabase = appDatabase;
        this.jobApi = jobApi;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        configChannel();
    }

    @Override
    public void migrate(Observer<Boolean> callback) {
        // A stored flag marks an old preference-based reminder. Its alarm is cancelled, and its
        // time (or now, if missing) is saved as a database Reminder. In the save callback the flag
        // is cleared so this runs once, then the new reminder is scheduled and true is reported.
        // Without the flag, the callback only reports whether any reminder exists.
        if (preferenceApi.get("uk.co.serenity.guided.meditation.reminder.set", false)) {
            cancel("uk.co.serenity.guided.meditation.reminder.alarm", REMINDER_ID);
            long time = preferenceApi.get("uk.co.serenity.guided.meditation.reminder.time", System.currentTimeMillis());
            Reminder reminder = new Reminder();
            reminder.setTime(time);
            jobApi.postJob(new UpdateReminder(reminder, appDatabase.reminderDao(), migrated -> {
                Logger.i("Old reminder was migrated to [%s] ID: %d. Days: %s", AppUtils.toDate(migrated.getTime()), migrated.getId(), migrated.getWeekDays());
                preferenceApi.put("uk.co.serenity.guided.meditation.reminder.set", false);
                schedule(migrated);
                callback.onChanged(true);
            }));
        } else jobApi.postJob(new QueryReminders(appDatabase.reminderDao(), value -> callback.onChanged(!value.isEmpty())));
    }

    @Override
    public void schedule(Reminder reminder) {
        // Cancelling first also cancels the PendingIntent token. Without that, getBroadcast (no
        // FLAG_UPDATE_CURRENT) would return the old token with stale weekday extras.
        cancel(reminder);
        long time = ReminderUtils.ofToday(reminder.getTime());
        // Reminder alarms carry only the weekdays extra; title, description and type stay null.
        schedule(time, "uk.co.serenity.guided.meditation.reminder.alarm", reminder.getGenericId(), null, null, null, reminder.getWeekDays());
        Logger.i("Reminder scheduled for [%s]. ID: %d. Days: %s", AppUtils.toDate(time), reminder.getGenericId(), reminder.getWeekDays());
    }

    @Override
    public void reschedule(int genId) {
        // Loads every reminder and takes the first whose generic id matches. If none matches, it
        // logs a dump and schedules nothing.
        jobApi.postJob(new QueryReminders(appDatabase.reminderDao(), value -> {
            Logger.i("Reschedule reminder with ID: %d", genId);
            Reminder target = null;
            for (Reminder reminder : value) {
                if (reminder.getGenericId() == genId) {
                    target = reminder;
                    break;
                }
            }
            if (target == null) {
                Logger.w("Reminder was not found for reschedule. Gen ID: %d (%d). Dump: %s", genId, genId - REMINDER_ID, AppUtils.dumpCollection(value));
                return;
            }
            schedule(target);
        }));
    }

    @Override
    public void cancel(Reminder reminder) {
        // PendingIntent matching ignores extras, so passing weekdays here does not affect which
        // alarm is removed; the action and request code decide.
        cancel("uk.co.serenity.guided.meditation.reminder.alarm", reminder.getGenericId(), null, null, null, reminder.getWeekDays());
        Logger.i("Reminder cancelled ID: %d (%d)", reminder.getGenericId(), reminder.getGenericId() - REMINDER_ID);
    }

    @Override
    public void schedule(long time, String action, int genericId) {
        // Plain alarm with no extras besides the id.
        schedule(time, action, genericId, null, null, null, null);
    }

    @Override
    public void schedule(long time, String action, int genericId, String title, String desc, String type, String weekdays) {
        PendingIntent pendingIntent = createIntent(action, genericId, title, desc, type, weekdays);
        // RTC_WAKEUP reads time as wall-clock milliseconds and wakes the device; allow-while-idle
        // lets it fire in Doze, though not at an exact moment. The alarm fires once, so repeats
        // must be scheduled again.
        AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    @Override
    public void cancel(String action, int genericId) {
        cancel(action, genericId, null, null, null, null);
    }

    @Override
    public void cancel(String action, int genericId, String title, String desc, String type, String weekdays) {
        // Builds a PendingIntent equal to the scheduled one, then invalidates the token and
        // removes any alarm using it. An id with no alarm just does nothing.
        PendingIntent pendingIntent = createIntent(action, genericId, title, desc, type, weekdays);
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void notify(int notificationId, @StringRes Integer title, @StringRes int content) {
        // A null title falls back to the app name; content must be a valid string resource.
        notify(notificationId,
                context.getString(title == null
                        ? R.string.app_name
                        : title), context.getString(content), null);
    }

    @Override
    public void notify(int notificationId, String title, String content, String channelId) {
        // The channel is always the reminder channel; channelId only becomes the type extra on the
        // content intent and appears in the log.
        NotificationCompat.Builder builder = builder(context, REMINDER_CHANNEL);
        attachBase(context, builder, channelId);
        builder.setContentTitle(title == null
                ? context.getString(R.string.app_name)
                : title);
        builder.setContentText(content);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // Posting again with the same id replaces the visible notification instead of adding a new
        // one.
        notificationManager.notify(notificationId, builder.build());
        Logger.i("Post notification [%d] [%s|%s] Type: [%s]", notificationId, title, content, channelId);
    }

    @Override
    public NotificationCompat.Builder createDownload() {
        // Minimum priority with an indeterminate progress bar. The builder is returned unposted,
        // so the caller sets progress and posts it.
        NotificationCompat.Builder builder = builder(context, DOWNLOAD_CHANNEL);
        builder.setContentTitle(context.getString(R.string.loading))
                .setPriority(Notification.PRIORITY_MIN)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo))
                .setProgress(0, 0, true)
                .setAutoCancel(true);
        return builder;
    }

    @Override
    public Notification buildFake() {
        // Blank notification on the download channel, built without the shared builder defaults.
        return new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL)
                .setContentTitle("")
                .setContentText("").build();
    }

    @Override
    public void clearNotification(int notificationId) {
        // Guards against getSystemService having returned null.
        if (notificationManager != null) notificationManager.cancel(notificationId);
    }

    /**
     * Shared setup for posted notifications: status icon, default sound, light and vibration,
     * maximum priority, accent color, and dismissal on tap.
     */
    private NotificationCompat.Builder builder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_status)
                .setDefaults(Notification.DEFAULT_ALL)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(ContextCompat.getColor(context, R.color.accent));
    }

    private PendingIntent createIntent(String action, int genericId, String title, String desc, String type, String weekdays) {
        Intent i = new Intent(context, NotificationBroadcastReceiver.class);
        i.setAction(action);
        i.putExtra(NOTIFICATION_ID_KEY, genericId);
        i.putExtra(NOTIFICATION_TITLE_KEY, title);
        i.putExtra(NOTIFICATION_DESCRIPTION_KEY, desc);
        i.putExtra(NOTIFICATION_TYPE_KEY, type);
        i.putExtra(NOTIFICATION_WEEKDAY_KEY, weekdays);
        // The generic id as request code keeps each reminder's alarm separate. From API 31 the
        // immutable flag is required; earlier versions pass no flags.
        return PendingIntent.getBroadcast(context, genericId, i, AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private void attachBase(Context context, NotificationCompat.Builder builder, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(NOTIFICATION_TYPE_KEY, type);
        // A random request code gives each posted notification its own PendingIntent, so one tap
        // target does not overwrite another's type extra. Before API 31, FLAG_UPDATE_CURRENT
        // refreshes extras if codes do collide.
        builder.setContentIntent(PendingIntent.getActivity(context, new Random().nextInt(), intent, AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void configChannel() {
        // Channels exist only from API 26; below that, NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(REMINDER_CHANNEL, context.getString(R.string.reminder_notification_settings), NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            channel = new NotificationChannel(DOWNLOAD_CHANNEL, context.getString(R.string.download_notification_settings), NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The download channel is constructed as low importance, then lowered to minimum
            // before creation. An already existing channel keeps the importance it was first
            // created with.
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
