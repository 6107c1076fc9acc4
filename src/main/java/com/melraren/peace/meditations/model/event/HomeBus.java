/*
 * Home screen event made of one of the Call tags below plus any number of payload values. Calling
 * the constructor with no values stores an empty array, so hasValue is false and getValue returns
 * null.
 */
package com.melraren.peace.meditations.model.event;

public class HomeBus<T> extends BusBase<T, HomeBus.Call> {

    public enum Call implements CallBase {
        OPEN_PACK,
        SHOW_REQ_DIALOG,
        OPEN_SESSION,
        SHOW_NEXT_MESSAGE,
        SHOW_LOCKED_MESSAGE,
        TABLET_OPEN_SESSION,
        TABLET_LOCK,
        CHALLENGES_COMPLETED,
        CHALLENGES_STATS,
        REFRESH,
        MORE_CALL,
        MORE_CALL_TABLET,
        UNLOCK_DONE,
        UNLOCK_UPDATE,
        ADD_PURCHASE,
        OPEN_DAILY,
        SYNC_CHALLENGES,
        SYNC_RESULTS,
        SYNC_SHARE_CHALLENGE
    }

    public HomeBus(Call call, T... values) {
        super(call, values);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

}
