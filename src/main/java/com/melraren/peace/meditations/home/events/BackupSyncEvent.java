/*
 * Event type that pairs a BackupSyncEvent.Call tag with an optional varargs payload of T, passing
 * both to the BaseEvent constructor.
 */
package com.melraren.peace.meditations.home.events;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class BackupSyncEvent<T> extends BaseEvent<T, BackupSyncEvent.Call> {
    @SafeVarargs
    public BackupSyncEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

    /**
     * Tags for backup sync changes to either favourites or custom sessions.
     */
    public enum Call implements BaseCall {
        FAVOURITES_UPDATED,
        CUSTOM_SESSIONS_UPDATED
    }
}
