/*
 * Creates a Media3 session for a player, plus a media-style notification builder that opens
 * HomeActivity when tapped. The constructor registers the channel on API 26 and later, builds the
 * session and then the builder, since the style needs the session. notification() builds a new
 * Notification from that builder on each call, and destroy releases the session at most once.
 */
package com.melraren.peace.meditations.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaStyleNotificationHelper;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.utils.AppUtils;

public class MediaSessionWrapper {
    private final MediaSession mediaSession;
    private final NotificationCompat.Builder notificationBuilder;
    private boolean released;

    public static final int SESSION_NOTIFICATION_ID = 34252;

    public MediaSessionWrapper(Context context, Player player) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The session id is the current time in milliseconds, so wrappers created at different
        // moments get different ids.
        mediaSession = new MediaSession.Builder(context, player)
                .setId(String.valueOf(System.currentTimeMillis()))
                .build();

        // Notification channels exist only from API 26; on older versions this step is skipped and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "uk.co.serenity.guided.meditation.session.player.channel";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    context.getString(R.string.session_player_channel),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }

        // This id must match the channel registered above, or on API 26 and later the notification
        // has no channel to post to.
        notificationBuilder = new NotificationCompat.Builder(context, "uk.co.serenity.guided.meditation.session.player.channel");

        // Uses FLAG_IMMUTABLE when AppUtils.isSApi() is true, otherwise FLAG_UPDATE_CURRENT.
        // Request code 0 with the same intent resolves to one shared PendingIntent.
        notificationBuilder
                .setContentIntent(PendingIntent.getActivity(context, 0, buildNotificationIntent(context), AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_notification_status)
                .setColor(ContextCompat.getColor(context, R.color.accent));
        notificationBuilder.setStyle(new MediaStyleNotificationHelper.MediaStyle(mediaSession));

        notificationBuilder.setOngoing(true);
    }

    private Intent buildNotificationIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity instead of stacking a new one;
        // NEW_TASK lets it start from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public void destroy() {
        // The released flag makes repeated destroy calls harmless; getSession still returns the
        // released session afterwards.
        if (mediaSession != null && !released) {
            released = true;
            mediaSession.release();
        }
    }

    public MediaSession getSession() {
        return mediaSession;
    }

    public Notification notification() {
        return notificationBuilder.build();
    }
}
