/*
 * Navigation event whose only tag is NEXT_SESSION, with optional payload values.
 */
package com.melraren.peace.meditations.model.event;

public class NavigationBus<T> extends BusBase<T, NavigationBus.Call> {

    public enum Call implements CallBase {
        NEXT_SESSION
    }

    public NavigationBus(Call call, T... values) {
        super(call, values);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }

}
