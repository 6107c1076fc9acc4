/*
 * Adapts a SessionPlayerApi to the binder interface by forwarding each query to the player. When
 * no player was supplied, each query returns a fallback value instead: false, zero, or released.
 */
package com.melraren.peace.meditations.player.binder;

import android.os.Binder;

import com.melraren.peace.meditations.player.api.SessionPlayerApi;
import com.melraren.peace.meditations.utils.Logger;

public class SessionBinderImpl extends Binder implements SessionBinderApi {

    private final SessionPlayerApi playerApi;

    public SessionBinderImpl(SessionPlayerApi playerApi) {
        this.playerApi = playerApi;
    }

    @Override
    public boolean isLoaded() {
        return playerApi != null && playerApi.isLoaded();
    }

    @Override
    public long getTotalDuration() {
        return playerApi != null ? playerApi.getTotalDuration() : 0;
    }

    @Override
    public long getListenedDuration() {
        return playerApi != null ? playerApi.getListenedDuration() : 0;
    }

    @Override
    public boolean isReleased() {
        // With no player, the session counts as released, which is the opposite default to
        // isLoaded.
        return playerApi == null || playerApi.isReleased();
    }

    @Override
    public boolean isReady() {
        if (playerApi == null) {
            Logger.e("Player API is null.");
            return false;
        }

        // Readiness comes from the player's own isReady rather than isLoaded. When it is false,
        // the warning logs both the loaded and released flags to show why.
        boolean isLoaded = playerApi.isReady();

        if (!isLoaded) {
            Logger.w("Music binder (player) is not ready. Loaded: %s | Released: %s ",
                    playerApi.isLoaded(),
                    playerApi.isReleased());
        }

        return isLoaded;
    }

    @Override
    public boolean isPlaying() {
        // isReady is checked first, so a null or unready player yields false and is logged before
        // isPlaying is ever called.
        return isReady() && playerApi.isPlaying();
    }
}
