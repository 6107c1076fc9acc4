/*
 * Fans out every player event to all registered SessionPlayerCallback listeners, so a player can
 * report to this one object as if it were a single callback. Listeners are held in a HashSet, so
 * registering the same instance twice still delivers each event once, and delivery order is
 * unspecified. unregister removes all listeners together rather than individual ones.
 */
package com.melraren.peace.meditations.player.callback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SessionCallbackHelper implements SessionPlayerCallback {

    /**
     * Must not be changed from inside a callback while an event is being dispatched, because the
     * for-each loops iterate this HashSet directly and its iterator fails fast.
     */
    private final Set<SessionPlayerCallback> callbacks;

    public SessionCallbackHelper() {
        callbacks = new HashSet<>();
    }

    public void unregister() {
        callbacks.clear();
    }

    public void register(SessionPlayerCallback...audioPlayerCallbacks) {
        // The varargs array must be non-null; calling with no arguments adds nothing.
        callbacks.addAll(Arrays.asList(audioPlayerCallbacks));
    }

    @Override
    public void onReady() {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onReady();
        }
    }

    @Override
    public void onLoaded(String trackName, String artistName, int drawableId) {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onLoaded(trackName, artistName, drawableId);
        }
    }

    @Override
    public void onProgress(int position, int total, int duration) {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onProgress(position, total, duration);
        }
    }

    @Override
    public void onError(String reason, boolean withReport) {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onError(reason, withReport);
        }
    }

    @Override
    public void onPlaybackStarted(long currentPosition) {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onPlaybackStarted(currentPosition);
        }
    }

    @Override
    public void onPlaybackStopped(long currentPosition) {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onPlaybackStopped(currentPosition);
        }
    }

    @Override
    public void onConsiderFinish() {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onConsiderFinish();
        }
    }

    @Override
    public void onFinished() {
        for (SessionPlayerCallback callback : callbacks) {
            callback.onFinished();
        }
    }

    /**
     * Shorthand that reports the error with withReport set to true.
     */
    public void onError(String reason) {
        onError(reason, true);
    }
}
