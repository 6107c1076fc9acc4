/*
 * Event carrying a purchase-related call plus any number of typed items, both passed straight to
 * the generic base event.
 */
package com.melraren.peace.meditations.purchase.entity;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class PurchaseEvent<T> extends BaseEvent<T, PurchaseEvent.Call> {
    @SafeVarargs
    public PurchaseEvent(Call call, T... items) {
        super(call, items);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

    /**
     * Calls a purchase event can carry; the FAQ screen pairs three of these with its answers.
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
