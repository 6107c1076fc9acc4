/*
 * Names the six players of a session; isSFX() is true for the four SFX channels, two for each SFX
 * group.
 */
package com.melraren.peace.meditations.player.api;

public enum PlayerType {
    SESSION, MUSIC, SFX1_CHANNEL_1, SFX1_CHANNEL_2, SFX2_CHANNEL_1, SFX2_CHANNEL_2;

    public boolean isSFX() {
        return this == SFX1_CHANNEL_1 || this == SFX1_CHANNEL_2 || this == SFX2_CHANNEL_1 || this == SFX2_CHANNEL_2;
    }

    public boolean isMusic() {
        return this == MUSIC;
    }
}
