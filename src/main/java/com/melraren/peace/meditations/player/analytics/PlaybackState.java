/*
 * Lists the three playback outcomes reported to analytics, each with the lowercase string that
 * value() returns.
 */
package com.melraren.peace.meditations.player.analytics;

public enum PlaybackState {

    PLAYING("playing"), STOPPED("stopped"), COMPLETED("completed");

    private final String value;

    PlaybackState(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
