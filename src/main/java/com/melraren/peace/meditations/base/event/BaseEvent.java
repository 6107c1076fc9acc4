/*
 * Pairs a call with an optional array of payload values; getValue returns the first element, or
 * null when the array is null or empty, matching hasValue.
 */
package com.melraren.peace.meditations.base.event;

public class BaseEvent<T, Call extends BaseCall> {
    private final Call    call;
    private final T[]     value;

    public BaseEvent(Call call) {
        this(call, null);
    }

    public BaseEvent(Call call, T[] value) {
        this.call = call;
        this.value = value;
    }

    public T getValue() {
        return value == null || value.length == 0 ? null : value[0];
    }

    public T[] getValues() {
        return value;
    }

    public Call getCall() {
        return call;
    }

    public boolean hasValue() {
        return value != null && value.length > 0;
    }
}
