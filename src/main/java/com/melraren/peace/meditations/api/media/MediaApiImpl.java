/*
 * Plays bundled asset audio through MediaPlayer instances created lazily, one per PlayerType, and
 * reused until destroy(). play() queues a type's preview path and starts it. The completion
 * callback plays any next queued path, and the error callback clears the queues. activeQueue
 * records the type's file name so isPlaying can answer until playback completes, stops or fails.
 */
package com.melraren.peace.meditations.api.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.utils.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import javax.inject.Inject;

public class MediaApiImpl implements MediaApi,
                                     MediaPlayer.OnPreparedListener,
                                     MediaPlayer.OnCompletionListener,
                                     MediaPlayer.OnErrorListener {

    private final Map<PlayerType, MediaPlayer> players;
    private final Context context;
    /**
     * Holds the file name of the type now playing; isPlaying matches against getFile(), not the
     * preview path that is actually played.
     */
    private final Queue<String> activeQueue;

    /**
     * Paths still to play after the current one; null after clearQueue, which onCompletion treats
     * as nothing left.
     */
    private Queue<String> playbackQueue;

    @Inject
    public MediaApiImpl(Context context) {
        this.context = context;
        this.players = new HashMap<>();
        this.activeQueue = new LinkedList<>();
    }

    @Override
    public boolean isPlaying(BackgroundAudioType type) {
        return activeQueue.contains(type.getFile());
    }

    @Override
    public void play(BackgroundAudioType type) {
        // Drops any earlier request so only the new type counts as playing.
        clearQueue();
        this.playbackQueue = new LinkedList<>();
        final String previewPath = type.getPreviewAssetPath();
        playbackQueue.add(previewPath);

        Logger.i("Add audio type: %s", type);
        if (playbackQueue.isEmpty()) {
            return;
        }

        activeQueue.add(type.getFile());
        final String path = playbackQueue.poll();
        play(PlayerType.AUDIO, path);
    }

    @Override
    public void stop() {
        activeQueue.clear();
        // Players are stopped but kept in the map, so a later play() resets and reuses them.
        for (MediaPlayer player : players.values()) {
            if (player == null)
                break;
            player.stop();
        }
    }

    @Override
    public void destroy() {
        clearQueue();
        for (MediaPlayer player : players.values()) {
            if (player == null)
                return;
            try {
                player.stop();
                player.setOnErrorListener(null);
                player.setOnPreparedListener(null);
                player.setOnCompletionListener(null);
                player.release();
            } catch (Exception ignore) {}
        }
        // Emptying the map makes the next play() create fresh players instead of touching released
        // ones.
        players.clear();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Once audio ends the type no longer reports as playing.
        activeQueue.clear();
        if (playbackQueue == null || playbackQueue.isEmpty()) {
            return;
        }
        final String path = playbackQueue.poll();
        play(PlayerType.AUDIO, path);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.e("Media player playback failed: %d, %d", what, extra);
        clearQueue();
        // Returning false lets MediaPlayer go on to call onCompletion; for the AUDIO player that
        // call finds the queue null and returns.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
        } catch (Exception e) {
            Logger.e("Media player failed upon prepare : %s", e.getMessage());
        }
    }

    /**
     * Loads a path into the player for the given type; playback itself begins in onPrepared.
     */
    private void play(PlayerType type, String path) {
        Logger.i("Playback exercise at path: %s", path);

        MediaPlayer player = players.get(type);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);

            // Only AUDIO players chain to the next queued path on completion.
            if (type == PlayerType.AUDIO) {
                player.setOnCompletionListener(this);
            }

            players.put(type, player);
        }

        // Reset the player.
        if (player.isPlaying()) {
            player.pause();
        }
        // Reset returns the player to its idle state, the only state in which setDataSource is
        // allowed.
        player.reset();

        // Init data source.
        try {
            // Paths are asset-relative, opened from the APK. If opening fails, no source is set,
            // so prepare below throws and is logged too.
            final AssetFileDescriptor afd = context.getAssets().openFd(path);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (Exception e) {
            Logger.e("Failed to set DataSource: %s", e.getMessage());
        }

        // Start player.
        try {
            // prepare is synchronous and runs on the calling thread.
            player.prepare();
        } catch (Exception e) {
            // This may fail bc mp is in an invalid state; or IO exception;
            // or security exception.
            Logger.e("Failed to enter Prepare stage: %s", e.getMessage());
        }
    }

    private void clearQueue() {
        activeQueue.clear();
        if (playbackQueue != null) {
            playbackQueue.clear();
        }
        playbackQueue = null;
    }

    public enum PlayerType {
        AUDIO,
        SOUND
    }
}
