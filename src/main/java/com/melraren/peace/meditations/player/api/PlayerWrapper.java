/*
 * Forwards every call to the wrapped player except getDuration(), which reports C.TIME_UNSET, so
 * callers never see the item's length.
 */
package com.melraren.peace.meditations.player.api;

import androidx.media3.common.C;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

public class PlayerWrapper extends ForwardingPlayer {

    public PlayerWrapper(Player player) {
        super(player);
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }
}
