/*
 * Event sent from the download UI, holding one of three Call values and any number of values of
 * type T, passed unchanged to BaseEvent.
 */
package com.melraren.peace.meditations.download.offline.event;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class UIDownloadEvent<T> extends BaseEvent<T, UIDownloadEvent.Call> {

    public enum Call implements BaseCall {
        START_DOWNLOAD,

        FAILED_STATE,
        HOLD_STATE
    }

    @SafeVarargs
    public UIDownloadEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }
}
