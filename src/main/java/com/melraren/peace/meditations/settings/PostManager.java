/*
 * Posts the app's notifications: reminder, motivation and session-unlock alerts on a
 * high-importance channel, and download progress on a minimal one. The constructor creates both
 * channels before anything is posted, and every alert starts from the shared builder helper. Each
 * alert kind uses its own fixed notification ID, so a newer alert of that kind replaces the one
 * still shown.
 */
package com.melraren.peace.meditations.settings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.Locale;

public class PostManager {
    private static final int MOTIVATION_ID = 523432;
    private static final int UNLOCK_ID = 3245;
    private static final int REMINDER_ID = 42351;
    private static final String ALARM_CHANNEL = "uk.co.serenity.guided.meditation.build.config.alarm.channel";
    private static final String DOWNLOAD_CHANNEL = "uk.co.serenity.guided.meditation.build.config.download.channel";
    private Context context;
    private NotificationManager notificationManager;

    public PostManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        configChannel();
    }

    private void configChannel() {
        // Channels exist only from Android O on; before that, the builder's priority governs how
        // alerts appear.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel alarmChannel = new NotificationChannel(ALARM_CHANNEL,
                context.getString(R.string.reminder_notification_settings),
                NotificationManager.IMPORTANCE_HIGH);
        alarmChannel
                .setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Must come before createNotificationChannel, because the app cannot later raise the
        // importance of a channel that already exists.
        alarmChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(alarmChannel);

        NotificationChannel downloadChannel = new NotificationChannel(DOWNLOAD_CHANNEL,
                context.getString(R.string.download_notification_settings),
                NotificationManager.IMPORTANCE_LOW);
        downloadChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Lowered from the constructor's LOW to MIN before the channel is created, so MIN is what
        // takes effect.
        downloadChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
        notificationManager.createNotificationChannel(downloadChannel);
    }

    /**
     * The text is drawn at random from the reminder array on each call, so successive reminders
     * vary while the title stays fixed.
     */
    public void notifyReminder() {
        NotificationCompat.Builder builder = builder(context, ALARM_CHANNEL);
        AppUtils.attachBaseNotificationLauncher(context, builder);

        String title = context.getString(R.string.reminder_title);
        String text = UIUtils.randomText(context.getResources().getStringArray(R.array.reminder));
        text = UIUtils.parseEmo(text);

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo));

        notificationManager.notify(REMINDER_ID, builder.build());
    }

    /**
     * message.first becomes the title and message.second the body.
     */
    public void notifyMotivation(Pair<String, String> message) {
        NotificationCompat.Builder builder = builder(context, ALARM_CHANNEL);
        AppUtils.attachBaseNotificationLauncher(context, builder);

        builder.setContentTitle(message.first);
        builder.setContentText(message.second);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo));

        notificationManager.notify(MOTIVATION_ID, builder.build());
    }

    public void notifySessionUnlock(Pair<String, String> message) {
        NotificationCompat.Builder builder = builder(context, ALARM_CHANNEL);
        AppUtils.attachBaseNotificationLauncher(context, builder);

        // message.first is inserted into the localized new_session_unlocked pattern;
        // message.second becomes the body.
        String title = String.format(Locale.getDefault(),
                context.getString(R.string.new_session_unlocked), message.first);
        builder.setContentTitle(title);
        builder.setContentText(message.second);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo));

        notificationManager.notify(UNLOCK_ID, builder.build());
    }

    /**
     * Returned without being posted, showing an indeterminate progress bar; the caller must post
     * it itself.
     */
    public NotificationCompat.Builder createDownload() {
        NotificationCompat.Builder builder = builder(context, DOWNLOAD_CHANNEL);

        builder.setContentTitle(context.getString(R.string.loading))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo))
                .setProgress(0, 0, true)
                .setAutoCancel(true);

        return builder;
    }

    /**
     * Built directly rather than through builder, so none of the shared icon, color or default
     * settings apply.
     */
    public Notification buildFake() {
        return new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL)
                .setContentTitle("")
                .setContentText("")
                .build();
    }

    /**
     * Does nothing if no NotificationManager was obtained at construction.
     */
    public void clear(int id) {
        if (notificationManager == null) {
            return;
        }

        notificationManager.cancel(id);
    }

    /**
     * Shared setup: status-bar icon, default sound, vibration and lights, grouping as a summary,
     * dismissal on tap, maximum priority for pre-O devices, and the app's yellow accent.
     */
    private NotificationCompat.Builder builder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_status)
                .setDefaults(Notification.DEFAULT_ALL)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(ContextCompat.getColor(context, R.color.yellow));
    }
}
