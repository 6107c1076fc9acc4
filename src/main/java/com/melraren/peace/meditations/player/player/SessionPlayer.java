/*
 * Runs a guided session driven by Intent-carried actions. A load action sorts the supplied audio
 * list and builds a speech player that plays the clips back to back, plus a second player that
 * loops background music when the background entry is not empty. Play, pause, toggle and release
 * actions then act on both players together, and player state changes are reported to registered
 * listeners through the callback helper. Position is reported across the whole session by adding
 * the lengths of earlier clips, and a handler re-posts a progress task every 500 ms while playing.
 * That task also detects when the remaining time drops below the fade window, then lowers the
 * music volume on each tick.
 */
package com.melraren.peace.meditations.player.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.melraren.peace.meditations.player.callback.PlayerListenerHelper;
import com.melraren.peace.meditations.player.callback.SessionCallbackHelper;
import com.melraren.peace.meditations.player.callback.SessionPlayerCallback;
import com.melraren.peace.meditations.player.model.AudioInfo;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SessionPlayer extends PlayerListenerHelper implements SessionPlayerApi, AudioManager.OnAudioFocusChangeListener {

    //delay in ms for progress update.
    private static final long UPDATE_TIMEOUT = 500;
    /**
     * Bundle key that tags actions re-posted by the play-pause toggle; its value is only logged.
     */
    private static final String INTERNAL_FROM_KEY = "from";

    private Context context;
    /**
     * Cleared only by release(); together with inErrorState it decides isAvailable(), and it also
     * gates the progress task.
     */
    private boolean available;
    /**
     * Fade window in ms, taken from the seconds extra times 1000; a missing extra reads as 0.
     */
    private long fade;

    //exoplayer references.
    private SimpleExoPlayer exoSessionsPlayer;
    /**
     * Null when the background entry is empty or after silentPlayer(), so every use checks for
     * null.
     */
    private SimpleExoPlayer exoMusicPlayer;

    //raw data.
    private List<AudioInfo> audioInfoList;

    /**
     * Sum of clip lengths in ms; dropState() zeroes it before calculateTotal() adds onto it,
     * otherwise a second load would add to the previous session's total.
     */
    private long total;

    private SessionCallbackHelper sessionCallbackWrapper;
    /**
     * True only between STATE_READY and the next STATE_IDLE, silentPlayer() or dropState().
     */
    private boolean isPrepared;
    /**
     * Set by onPlayerError and cleared only by the next load's dropState().
     */
    private boolean inErrorState;

    //set once the fade-out phase has been entered.
    private boolean isCompleted;
    /**
     * Once set, every progress tick lowers the music volume.
     */
    private boolean shouldFadeStart;

    //music fade volume control.
    private float volume = 1;
    /**
     * Set to null by release(), which turns controlPositionUpdate into a no-op.
     */
    private Handler uiHandler;
    /**
     * Re-posts itself only while prepared and available, so the loop stops on its own after an
     * idle state or release; the volume drop is 0.1 per 500 ms tick, so ten ticks (about 5 s) take
     * it from 1 to roughly 0.
     */
    private Runnable progressUpdateRunnable = () -> {
        if(isPrepared && available) {
            updateProgress();
            uiHandler.postDelayed(this.progressUpdateRunnable, UPDATE_TIMEOUT);
            considerFinish();
            if(shouldFadeStart && exoMusicPlayer != null) {
                //lower the music volume on every update while fading.
                volume = volume - 0.1f;
                exoMusicPlayer.setVolume(volume);
            }
        }
    };

    /**
     * new Handler() binds to the calling thread's Looper, so build this on a looper thread;
     * progress and fade callbacks then run on that thread.
     */
    public SessionPlayer(final Context context) {
        this.context = context;
        audioInfoList = new LinkedList<>();
        sessionCallbackWrapper = new SessionCallbackHelper();
        isPrepared = false;
        available = true;
        inErrorState = false;
        uiHandler = new Handler();
    }

    @Override
    public void processPlayerAction(Intent intent) {
        // These errors go to the helper without checking that listeners exist, unlike most later
        // error paths.
        if(intent == null || intent.getExtras() == null) {
            sessionCallbackWrapper.onError("Null intent or data.");
            return;
        }
        Bundle data = intent.getExtras();
        String action = data.getString("uk.co.serenity.guided.meditation.PLAYER_ACTION_KEY_EVENT");
        if(action == null) {
            sessionCallbackWrapper.onError("Null action.");
            return;
        }

        if (data.containsKey(INTERNAL_FROM_KEY)) {
            String from = data.getString(INTERNAL_FROM_KEY);
            Logger.i("Post internal: " + from);
        }

        switch (action) {
            case "uk.co.serenity.guided.meditation.LOAD_SESSION":
                // Tears down any previous players and resets flags before the new data is read, so
                // a load with missing extras leaves no player at all.
                silentPlayer();
                dropState();

                List<AudioInfo> audioInfoList = data.getParcelableArrayList("uk.co.serenity.guided.meditation.AUDIO_LIST_EXTRA");
                AudioInfo backgroundInfo = data.getParcelable("uk.co.serenity.guided.meditation.BACKGROUND_EXTRA");

                if(audioInfoList == null || backgroundInfo == null) {
                    sessionCallbackWrapper.onError("Null data.");
                    return;
                }

                //refill audio list.
                Collections.sort(audioInfoList);
                AppUtils.dumpCollection(audioInfoList);

                // Clears and refills the field list rather than replacing it; this field list is
                // the one that calculateTotal() and getCurrentPosition() read.
                this.audioInfoList.clear();
                this.audioInfoList.addAll(audioInfoList);

                //get fade as ms.
                fade = data.getInt("uk.co.serenity.guided.meditation.FADE_EXTRA") * 1000L;
                //calculate total of the session in ms.
                calculateTotal();

                //playback handling.
                DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                // The listener makes this object receive the speech player's state changes and
                // errors; the music player gets none.
                exoSessionsPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(C.CONTENT_TYPE_SPEECH)
                        .setUsage(C.USAGE_MEDIA)
                        .build();
                exoSessionsPlayer.setAudioAttributes(audioAttributes);
                exoSessionsPlayer.addListener(this);

                //create sources.
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, "peace-agent");
                // One source per clip in sorted order, so timeline window i matches
                // audioInfoList.get(i), which getCurrentPosition() relies on.
                MediaSource[] sources = new MediaSource[this.audioInfoList.size()];
                for(int i = 0; i < audioInfoList.size(); i++) {
                    AudioInfo info = audioInfoList.get(i);
                    sources[i] = new ExtractorMediaSource.Factory(defaultDataSourceFactory)
                            .createMediaSource(info.getUri());
                }
                ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource(sources);

                //background audio.
                PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
                // An empty background skips the music player, leaving exoMusicPlayer null from the
                // earlier silentPlayer().
                if(!backgroundInfo.isEmpty()) {
                    exoMusicPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    AudioAttributes attrs = new AudioAttributes.Builder()
                            .setContentType(C.CONTENT_TYPE_MUSIC)
                            .setUsage(C.USAGE_MEDIA)
                            .build();
                    exoMusicPlayer.setAudioAttributes(attrs);
                    exoMusicPlayer.setPlaybackParameters(playbackParameters);
                    // Prepared but not started; PLAY_SESSION starts both players together.
                    exoMusicPlayer.setPlayWhenReady(false);

                    //applying repeat music.
                    ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory)
                            .createMediaSource(backgroundInfo.getUri());
                    // Loops the music indefinitely so it covers the session however long it runs.
                    LoopingMediaSource loopingMediaSource = new LoopingMediaSource(extractorMediaSource);
                    exoMusicPlayer.prepare(loopingMediaSource);
                } else {
                    Logger.i("Music is silent.");
                }

                exoSessionsPlayer.setPlaybackParameters(playbackParameters);

                // Not started yet: reaching STATE_READY with playWhenReady false reports playback
                // stopped and sets isPrepared.
                exoSessionsPlayer.setPlayWhenReady(false);
                exoSessionsPlayer.prepare(concatenatingMediaSource);

                // onLoaded fires right after prepare is requested, before the player reaches
                // STATE_READY.
                if(isCallbackAvailable()) {
                    String title = data.getString("uk.co.serenity.guided.meditation.TITLE_EXTRA");
                    String description = data.getString("uk.co.serenity.guided.meditation.DESCRIPTION_EXTRA");
                    int color = data.getInt("uk.co.serenity.guided.meditation.COLOR_EXTRA");
                    sessionCallbackWrapper.onLoaded(title, description, color);
                }
                break;

            case "uk.co.serenity.guided.meditation.PLAY_SESSION":
                // isPrepared turns true only on STATE_READY, so a play request arriving before the
                // player is ready is rejected with an error.
                if(!isPlayerReady()) {
                    if(isCallbackAvailable()) {
                        sessionCallbackWrapper.onError("Invalid state to play the session.");
                    }
                    return;
                }
                if(isPlaying()) {
                    Logger.i("Already in progress...");
                    return;
                }
                // The STATE_READY callback with playWhenReady true then reports playback started,
                // requests audio focus and starts the progress loop.
                exoSessionsPlayer.setPlayWhenReady(true);
                if(exoMusicPlayer != null) {
                    exoMusicPlayer.setPlayWhenReady(true);
                }
                break;

            case "uk.co.serenity.guided.meditation.PAUSE_SESSION":
                if(!isPlayerReady()) {
                    if(isCallbackAvailable()) {
                        sessionCallbackWrapper.onError("Invalid state to pause the session.");
                    }
                    return;
                }
                if(!isPlaying()) {
                    Logger.i("Already paused.");
                    return;
                }
                // The progress loop is stopped here directly instead of waiting for the state
                // callback.
                directPause();
                controlPositionUpdate(false);
                break;

            case "uk.co.serenity.guided.meditation.PLAY_PAUSE_SESSION":
                // Unlike PLAY and PAUSE, an unready player is ignored here without an error.
                if(!isPlayerReady()) {
                    return;
                }
                if(isPlaying()) {
                    postInternalAction("uk.co.serenity.guided.meditation.PAUSE_SESSION", "play-pause-pause");
                } else {
                    postInternalAction("uk.co.serenity.guided.meditation.PLAY_SESSION", "play-pause-play");
                }
                break;

            case "uk.co.serenity.guided.meditation.RELEASE_PLAYER_ACTION":
                // Stops the players but leaves available true, so a later load can reuse this
                // object, unlike release().
                directPause();
                controlPositionUpdate(false);
                silentPlayer();
                break;
        }
    }

    @Override
    public void registerListener(SessionPlayerCallback... listeners) {
        sessionCallbackWrapper.register(listeners);
    }

    @Override
    public void unregisterListeners() {
        sessionCallbackWrapper.unregister();
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public boolean isPlaying() {
        // Buffering or a paused player both count as not playing.
        return exoSessionsPlayer != null
                && exoSessionsPlayer.getPlaybackState() == Player.STATE_READY
                && exoSessionsPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isPlayerReady() {
        return exoSessionsPlayer != null && isPrepared;
    }

    @Override
    public boolean isAvailable() {
        return available && !inErrorState;
    }

    @Override
    public void release() {
        available = false;
        silentPlayer();
        controlPositionUpdate(false);
        uiHandler = null;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_BUFFERING is not handled, so flags and the progress loop keep their values while
        // buffering.
        switch (playbackState) {
            case Player.STATE_IDLE:
                isPrepared = false;
                controlPositionUpdate(false);
                break;

            case Player.STATE_READY:
                isPrepared = true;
                if(playWhenReady) {
                    sessionCallbackWrapper.onPlaybackStarted(getCurrentPosition());
                    grantAudioFocus();
                    updateProgress();
                } else {
                    sessionCallbackWrapper.onPlaybackStopped(getCurrentPosition());
                }
                controlPositionUpdate(playWhenReady);
                break;

            case Player.STATE_ENDED:
                // Read before silentPlayer(), after which isPlayerReady() is false and
                // getCurrentPosition() would return 0.
                long endPosition = getCurrentPosition();
                silentPlayer();
                if(isCallbackAvailable()) {
                    sessionCallbackWrapper.onPlaybackStopped(endPosition);
                    sessionCallbackWrapper.onFinished();
                }
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Stays in error until the next load, so isAvailable() reports false meanwhile.
        inErrorState = true;
        silentPlayer();

        String message;
        // Takes the message from the typed cause matching the error type.
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                message = error.getSourceException().getMessage();
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                message = error.getRendererException().getMessage();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                message = error.getUnexpectedException().getMessage();
                break;
            default:
                message = "Unknown: " + error;
                break;
        }
        sessionCallbackWrapper.onError(message);
    }

    @Override
    public void onAudioFocusChange(int action) {
    }

    private void directPause() {
        abandonAudioFocus();
        if(exoSessionsPlayer != null) {
            exoSessionsPlayer.setPlayWhenReady(false);
        }
        if(exoMusicPlayer != null) {
            exoMusicPlayer.setPlayWhenReady(false);
        }
    }

    private void updateProgress() {
        // All three values go to listeners in whole seconds via AppUtils.toSeconds.
        int progress = AppUtils.toSeconds(getCurrentPosition());
        int total = AppUtils.toSeconds(this.total);
        int fade = AppUtils.toSeconds(this.fade);

        if(isCallbackAvailable()) {
            sessionCallbackWrapper.onProgress(progress, total, fade);
        }
    }

    private void controlPositionUpdate(boolean enable) {
        if(uiHandler == null) {
            //after release.
            return;
        }
        if(enable) {
            // Removing before posting keeps at most one pending copy; a second enable would
            // otherwise double the tick rate.
            uiHandler.removeCallbacks(progressUpdateRunnable);
            uiHandler.post(progressUpdateRunnable);
        } else {
            uiHandler.removeCallbacks(progressUpdateRunnable);
        }
    }

    private void calculateTotal() {
        // Adds onto the current total, so dropState() must run first.
        for(AudioInfo info: audioInfoList) {
            total += info.getLength();
        }
    }

    private long getCurrentPosition() {
        // Example: clip lengths 60000, 90000 and 30000 ms with window 2 at 5000 ms gives 5000 +
        // 60000 + 90000 = 155000 ms.
        if(!isPlayerReady()) {
            return 0;
        }
        long position = exoSessionsPlayer.getCurrentPosition();
        int currentIndex = exoSessionsPlayer.getCurrentWindowIndex();

        int playerIndex = 0;
        for(AudioInfo info: audioInfoList) {
            if(playerIndex == currentIndex) {
                break;
            }
            position += info.getLength();
            playerIndex++;
        }
        return position;
    }

    /**
     * Marks unprepared, drops focus, then stops and releases both players; only the speech player
     * had this listener attached.
     */
    private void silentPlayer() {
        isPrepared = false;
        abandonAudioFocus();
        if(exoSessionsPlayer != null) {
            exoSessionsPlayer.stop();
            exoSessionsPlayer.release();
            exoSessionsPlayer.removeListener(this);
            exoSessionsPlayer = null;
        }
        if(exoMusicPlayer != null) {
            exoMusicPlayer.stop();
            exoMusicPlayer.release();
            exoMusicPlayer = null;
        }
    }

    private void considerFinish() {
        //fade check.
        if(isCompleted || total < fade) {
            return;
        }

        long current = getCurrentPosition();
        long ending = total - current;
        if (ending < fade) {
            isCompleted = true;
            shouldFadeStart = true;
            Logger.i("Fade entered: " + ending + ", Fade: " + fade);

            if (isCallbackAvailable()) {
                sessionCallbackWrapper.onConsiderFinish();
            }
        }
    }

    /**
     * Resets everything a new load needs, leaving players and listeners to silentPlayer().
     */
    private void dropState() {
        inErrorState = false;
        isCompleted = false;
        shouldFadeStart = false;
        total = 0;
        volume = 1;
        isPrepared = false;
    }

    /**
     * Builds an intent shaped like an external one and runs it synchronously through the same
     * dispatcher.
     */
    private void postInternalAction(final String action, final String from) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(INTERNAL_FROM_KEY, from);
        bundle.putString("uk.co.serenity.guided.meditation.PLAYER_ACTION_KEY_EVENT", action);
        intent.putExtras(bundle);
        processPlayerAction(intent);
    }

    private boolean isCallbackAvailable() {
        return sessionCallbackWrapper != null && sessionCallbackWrapper.hasListeners();
    }

    private void grantAudioFocus() {
        // Requests full focus on the music stream; the result is ignored.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null) {
            return;
        }
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }
}
