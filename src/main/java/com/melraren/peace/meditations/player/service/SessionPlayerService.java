/*
 * Turns intent actions into calls on a single session player and turns the player's callbacks into
 * EventBus events. onCreate builds the player, registers this service as its listener, then wraps
 * it in the binder and media session; each start command enters the foreground, runs its action
 * and then stops the service if nothing is loaded or the player was released. A repeat load resets
 * the same player and rebuilds the media session, so bound clients keep the binder they already
 * hold.
 */
package com.melraren.peace.meditations.player.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.player.api.SessionPlayerApi;
import com.melraren.peace.meditations.player.api.SessionPlayerImpl;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.binder.SessionBinderImpl;
import com.melraren.peace.meditations.player.callback.SessionPlayerCallback;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.utils.Logger;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

/**
 * Foreground service that runs the actions SessionPlayerManager sends on one SessionPlayerImpl,
 * posts the player's callbacks as SessionPlayerEvents and hands bound clients a SessionBinderImpl.
 * It stops itself once the session has finished, is released, or has nothing loaded.
 */
@AndroidEntryPoint
public class SessionPlayerService extends Hilt_SessionPlayerService implements SessionPlayerCallback {

    @Inject
    AudioSettingsApi audioSettingsApi;

    /**
     * One instance for the service's lifetime, since the binder wraps it; a new load resets it.
     */
    private SessionPlayerApi sessionPlayer;
    /**
     * Replaced on each repeat load and destroyed in onDestroy.
     */
    private MediaSessionWrapper mediaSessionWrapper;
    /**
     * Created once and returned from every onBind, so a client bound before a reload still reaches
     * the reset player.
     */
    private IBinder sessionBinder;
    /**
     * Main-looper handler used only to defer close(); onDestroy clears anything still queued.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        sessionPlayer = new SessionPlayerImpl(this);
        // Registered before any load; load() registers it again after each reset().
        sessionPlayer.addListener(this);
        sessionBinder = new SessionBinderImpl(sessionPlayer);
        mediaSessionWrapper = new MediaSessionWrapper(this, sessionPlayer.getPlayer());
        Logger.i("Session player service created.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every call comes through startForegroundService, so the notification goes up first.
        startForeground(MediaSessionWrapper.SESSION_NOTIFICATION_ID, mediaSessionWrapper.notification());

        // A null intent, or one without an action, runs no command but still reaches the stop
        // check below.
        String action = intent != null ? intent.getAction() : null;
        Logger.i("Session player service action: %s", action);
        if (action != null) {
            // Unknown actions match no case and change nothing.
            switch (action) {
                case "uk.co.serenity.guided.meditation.LOAD_SESSION":
                    load(intent);
                    break;
                case "uk.co.serenity.guided.meditation.PLAY_SESSION":
                    sessionPlayer.play();
                    break;
                case "uk.co.serenity.guided.meditation.PAUSE_SESSION":
                    sessionPlayer.pause();
                    break;
                case "uk.co.serenity.guided.meditation.PLAY_PAUSE_SESSION":
                    sessionPlayer.playPause();
                    break;
                case "uk.co.serenity.guided.meditation.SEEK_FORWARD_SESSION":
                    sessionPlayer.seekForward();
                    break;
                case "uk.co.serenity.guided.meditation.SEEK_BACKWARD_SESSION":
                    sessionPlayer.seekBackward();
                    break;
                case "uk.co.serenity.guided.meditation.RELEASE_SESSION":
                    sessionPlayer.release();
                    break;
            }
        }

        // Nothing left to play, so the service does not stay in the foreground.
        if (!sessionPlayer.isLoaded() || sessionPlayer.isReleased()) {
            // For example, a PLAY action before any LOAD leaves isLoaded() false, so the service
            // goes to the foreground and then closes at once; a RELEASE action always ends here.
            close();
        }
        // The system does not recreate the service after its process is killed unless new start
        // commands are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sessionBinder;
    }

    @Override
    public void onDestroy() {
        // Drops a close() queued by onFinished before the player is released here.
        handler.removeCallbacksAndMessages(null);
        sessionPlayer.release();
        mediaSessionWrapper.destroy();
        Logger.i("Session player service destroyed.");
        super.onDestroy();
    }

    private void load(Intent intent) {
        // A player holds one session, so a new load starts from a fresh session player and media
        // session.
        if (sessionPlayer.isLoaded() || sessionPlayer.isReleased()) {
            // Skipped on the first load of a fresh player, which is neither loaded nor released;
            // otherwise release, reset and the re-added listener come before the new load so its
            // callbacks reach this service.
            sessionPlayer.release();
            sessionPlayer.reset();
            sessionPlayer.addListener(this);
            mediaSessionWrapper.destroy();
            // The old media session is destroyed before a new one wraps whatever getPlayer()
            // returns after reset.
            mediaSessionWrapper = new MediaSessionWrapper(this, sessionPlayer.getPlayer());
        }
        // Missing extras load as a null list, title, description and background music, mute false,
        // both volumes 100, fade 0 and color 0.
        sessionPlayer.load(intent.getParcelableArrayListExtra("uk.co.serenity.guided.meditation.AUDIO_LIST_EXTRA"),
                intent.getBooleanExtra("uk.co.serenity.guided.meditation.MUTE_MUSIC_EXTRA", false),
                (AudioInfo) intent.getParcelableExtra("uk.co.serenity.guided.meditation.BACKGROUND_MUSIC_EXTRA"),
                intent.getFloatExtra("uk.co.serenity.guided.meditation.BACKGROUND_MUSIC_VOLUME_EXTRA", 100f),
                intent.getFloatExtra("uk.co.serenity.guided.meditation.VOICE_AUDIO_VOLUME_EXTRA", 100f),
                intent.getIntExtra("uk.co.serenity.guided.meditation.FADE_EXTRA", 0),
                intent.getStringExtra("uk.co.serenity.guided.meditation.TITLE_EXTRA"),
                intent.getStringExtra("uk.co.serenity.guided.meditation.DESCRIPTION_EXTRA"),
                intent.getIntExtra("uk.co.serenity.guided.meditation.COLOR_EXTRA", 0));
    }

    private void close() {
        Logger.i("Session player service closes.");
        sessionPlayer.release();
        // Passing true also removes the foreground notification.
        stopForeground(true);
        // Once no client is still bound, the service is destroyed and onDestroy releases the
        // player and media session.
        stopSelf();
    }

    private void post(SessionPlayerEvent.Builder builder) {
        // Goes to EventBus's default instance, so only subscribers registered there receive it.
        EventBus.getDefault().post(builder.build());
    }

    //Events

    @Override
    public void onLoaded(String trackName, String artistName, int drawableId) {
        // The track name, artist and drawable are not forwarded; only the event type is.
        post(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.LOADED));
    }

    @Override
    public void onProgress(int position, int total, int duration) {
        // The callback's duration argument travels in the event's fade field.
        post(new SessionPlayerEvent.Builder()
                .setType(SessionPlayerEvent.Type.PROGRESS_CHANGED)
                .setProgress(position)
                .setTotal(total)
                .setFade(duration));
    }

    @Override
    public void onError(String reason, boolean withReport) {
        post(new SessionPlayerEvent.Builder()
                .setType(SessionPlayerEvent.Type.ERROR)
                .setError(reason)
                .setReport(withReport));
    }

    @Override
    public void onPlaybackStarted(long currentPosition) {
        post(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.PLAYBACK_STARTED));
    }

    @Override
    public void onPlaybackStopped(long currentPosition) {
        post(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.PLAYBACK_STOPPED));
    }

    @Override
    public void onConsiderFinish() {
        post(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.FINISHED_FADE));
    }

    @Override
    public void onFinished() {
        // FINISHED is posted first; close() runs afterwards from the main looper.
        post(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.FINISHED));
        // Posted, since release() clears the listeners that are being called right now.
        handler.post(this::close);
    }
}
