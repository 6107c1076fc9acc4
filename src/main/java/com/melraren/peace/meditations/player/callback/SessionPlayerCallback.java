/*
 * Listener for player session events; each method has an empty default body, so implementers
 * override only the events they need.
 */
package com.melraren.peace.meditations.player.callback;

public interface SessionPlayerCallback {

    default void onReady() {}

    default void onLoaded(String trackName, String artistName, int drawableId) {}

    default void onProgress(int position, int total, int duration) {}

    default void onError(String reason, boolean withReport) {}

    default void onPlaybackStarted(long currentPosition) {}

    default void onPlaybackStopped(long currentPosition) {}

    default void onConsiderFinish() {}

    default void onFinished() {}
}
