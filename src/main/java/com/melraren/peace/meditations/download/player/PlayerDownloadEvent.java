/*
 * Typed event that pairs a START, UPDATE or FINISHED call with a varargs payload of T for player
 * downloads.
 */
package com.melraren.peace.meditations.download.player;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class PlayerDownloadEvent<T> extends BaseEvent<T, PlayerDownloadEvent.Call> {

    @SafeVarargs
    public PlayerDownloadEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

    public enum Call implements BaseCall {
        START, UPDATE, FINISHED
    }
}
