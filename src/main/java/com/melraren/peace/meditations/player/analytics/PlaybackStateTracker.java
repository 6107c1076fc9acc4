/*
 * Turns raw player events into at most one analytics PlaybackState per event and suppresses
 * repeats. onLoaded() arms the tracker, start and stop events alternate between PLAYING and
 * STOPPED, and onFinished(), onClosed() or onError() disarm it until the next onLoaded(). While
 * disarmed, every method returns null or does nothing. onClosed() reports COMPLETED if
 * onReachedEnd() was seen, else STOPPED if it was playing, else nothing.
 */
package com.melraren.peace.meditations.player.analytics;

import androidx.annotation.Nullable;

public final class PlaybackStateTracker {

    private boolean active;
    private boolean playing;
    private boolean reachedEnd;

    public void onLoaded() {
        active = true;
        playing = false;
        reachedEnd = false;
    }

    public @Nullable PlaybackState onStarted() {
        if (!active || playing) {
            return null;
        }
        playing = true;
        return PlaybackState.PLAYING;
    }

    public @Nullable PlaybackState onStopped() {
        if (!active || !playing) {
            return null;
        }
        playing = false;
        return PlaybackState.STOPPED;
    }

    public void onReachedEnd() {
        if (active) {
            reachedEnd = true;
        }
    }

    public @Nullable PlaybackState onFinished() {
        if (!active) {
            return null;
        }
        end();
        return PlaybackState.COMPLETED;
    }

    public @Nullable PlaybackState onClosed() {
        if (!active) {
            return null;
        }
        var wasPlaying = playing;
        var wasCompleted = reachedEnd;
        end();
        if (wasCompleted) {
            return PlaybackState.COMPLETED;
        }
        if (wasPlaying) {
            return PlaybackState.STOPPED;
        }
        return null;
    }

    public void onError() {
        end();
    }

    private void end() {
        active = false;
        playing = false;
        reachedEnd = false;
    }
}
