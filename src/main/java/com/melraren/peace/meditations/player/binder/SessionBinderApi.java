/*
 * Binder contract for read-only queries on a playback session: load, readiness, release and
 * playing state, plus total and listened durations.
 */
package com.melraren.peace.meditations.player.binder;

import android.os.IBinder;

public interface SessionBinderApi extends IBinder {

    boolean isLoaded();
    long getTotalDuration();
    long getListenedDuration();
    boolean isReleased();
    boolean isReady();
    boolean isPlaying();
}
