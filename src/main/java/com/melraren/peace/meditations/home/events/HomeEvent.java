/*
 * Event type for home screen actions: each instance pairs a HomeEvent.Call tag with a varargs
 * payload of T, both handed to the BaseEvent constructor.
 */
package com.melraren.peace.meditations.home.events;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class HomeEvent<T> extends BaseEvent<T, HomeEvent.Call> {
    @SafeVarargs
    public HomeEvent(Call call, T... value) {
        super(call, value);
    }

    /**
     * Delegates to BaseEvent while declaring HomeEvent.Call as the return type.
     */
    @Override
    public Call getCall() {
        return super.getCall();
    }

    public enum Call implements BaseCall {
        OPEN_PACK,
        SHOW_REQ_DIALOG,
        OPEN_SESSION,
        SHOW_NEXT_MESSAGE,
        SHOW_LOCKED_MESSAGE,
        OPEN_CUSTOM_BUILDER, TABLET_OPEN_SESSION, TABLET_LOCK, REFRESH, SHOW_REVIEW, TOP_BAR_UPDATE, MENU_CALL, PROGRESS_CALL, UNLOCK_DONE, UNLOCK_UPDATE, ADD_RESULT, SYNC_PURCHASES, OPEN_DAILY, SYNC_RESULTS,
        SYNC_CHALLENGES,
        SYNC_SHARE_CHALLENGE,
        RESTART, ACCOUNT_NOTICE, CLEANUP_PROGRESS_DATA
    }
}
