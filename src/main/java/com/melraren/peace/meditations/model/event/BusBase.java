/*
 * Carries an event tag plus an optional payload array; getValue gives the first element or null,
 * and hasValue is false for both a null and an empty array.
 */
package com.melraren.peace.meditations.model.event;

public class BusBase<T, Call extends CallBase> {

    private Call call;
    private T[] value;

    public BusBase(Call call) {
        this(call, null);
    }

    public BusBase(Call call, T[] value) {
        this.call = call;
        this.value = value;
    }

    public T getValue() {
        if (value == null || value.length == 0) {
            return null;
        }
        return value[0];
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
