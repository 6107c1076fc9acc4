/*
 * Bus event that carries a menu Call together with optional values through the base event type;
 * LANGUAGE_CHANGE is the only call defined here.
 */
package com.melraren.peace.meditations.menu;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class MenuEvent<T> extends BaseEvent<T, MenuEvent.Call> {

    public MenuEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

    public enum Call implements BaseCall {
        LANGUAGE_CHANGE
    }
}
