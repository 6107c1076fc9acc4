/*
 * Wraps a SessionPlayerApi in a Binder so a bound client gets the same player API. Before
 * forwarding, most calls first check that the delegate exists and reports itself available,
 * logging an error and returning false, 0 or nothing otherwise.
 */
package com.melraren.peace.meditations.player.player;

import android.content.Intent;
import android.os.Binder;

import com.melraren.peace.meditations.player.callback.SessionPlayerCallback;
import com.melraren.peace.meditations.utils.Logger;

public class SessionPlayerBinder extends Binder implements SessionPlayerApi {

    /**
     * Every call forwards to this delegate; it may be null.
     */
    private SessionPlayerApi bridgeApi;

    public SessionPlayerBinder(SessionPlayerApi api) {
        this.bridgeApi = api;
    }

    @Override
    public void processPlayerAction(final Intent intent) {
        if(!isBinderAvailable()) {
            return;
        }
        bridgeApi.processPlayerAction(intent);
    }

    @Override
    public void registerListener(SessionPlayerCallback... listeners) {
        // Listener registration and removal skip the availability check.
        bridgeApi.registerListener(listeners);
    }

    @Override
    public void unregisterListeners() {
        bridgeApi.unregisterListeners();
    }

    @Override
    public boolean isPlaying() {
        return isBinderAvailable() && bridgeApi.isPlaying();
    }

    @Override
    public boolean isPlayerReady() {
        return isBinderAvailable() && bridgeApi.isPlayerReady();
    }

    @Override
    public boolean isAvailable() {
        // Returns only the availability check, without asking whether the player is ready.
        return isBinderAvailable();
    }

    @Override
    public long getTotal() {
        if(!isBinderAvailable()) {
            return 0;
        }
        return bridgeApi.getTotal();
    }

    @Override
    public void release() {
        if(!isBinderAvailable()) {
            return;
        }
        bridgeApi.release();
    }

    /**
     * Logs each time it fails, so repeated calls to a released player repeat the error.
     */
    private boolean isBinderAvailable() {
        boolean available = bridgeApi != null && bridgeApi.isAvailable();
        if(!available) {
            Logger.e("Music binder is not available.");
        }
        return available;
    }
}
