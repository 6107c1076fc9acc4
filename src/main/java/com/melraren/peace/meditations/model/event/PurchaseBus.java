/*
 * Purchase event made of one of four Call tags with an optional varargs payload, read through
 * BusBase.
 */
package com.melraren.peace.meditations.model.event;

public class PurchaseBus<T> extends BusBase<T, PurchaseBus.Call> {

    public enum Call implements CallBase {
        OPEN_PURCHASES,
        MAKE_PURCHASE,
        PURCHASE_OCCURS,
        OPEN_WHATS_FREE
    }

    public PurchaseBus(Call call, T... values) {
        super(call, values);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

}
