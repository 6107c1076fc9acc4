/*
 * Event that carries a Call naming which purchase action or screen is requested, plus any number
 * of typed values that are handed to BaseEvent.
 */
package com.melraren.peace.meditations.purchase;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class PurchaseEvent<T> extends BaseEvent<T, PurchaseEvent.Call> {

    @SafeVarargs
    public PurchaseEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

    /**
     * Actions this event can carry; implementing BaseCall lets BaseEvent hold them as its call
     * type.
     */
    public enum Call implements BaseCall {
        MAKE_PURCHASE,
        PURCHASE_OCCURRED,
        MANAGE_SUBSCRIPTIONS,
        OPEN_INDIVIDUAL_PACKS,
        OPEN_OTHER,
        OPEN_CONCESSION,
        OPEN_WHATS_FREE,
        OPEN_WHATS_NEW,
        OPEN_FAQ
    }
}
