/*
 * Event posted for session actions: it pairs a SessionEvent.Call with a varargs payload held by
 * BaseEvent.
 */
package com.melraren.peace.meditations.sessions.event;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class SessionEvent<T> extends BaseEvent<T, SessionEvent.Call> {

    public SessionEvent(Call type, T... t) {
        super(type, t);
    }

    /**
     * Overrides only to narrow the return type to SessionEvent.Call.
     */
    @Override
    public SessionEvent.Call getCall() {
        return super.getCall();
    }

    public enum Call implements BaseCall {
        NEXT_SESSION,
        ;
    }
}
