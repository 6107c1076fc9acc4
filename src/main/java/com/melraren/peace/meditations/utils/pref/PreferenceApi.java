/*
 * Typed key-value store whose get falls back to a supplied default.
 */
package com.melraren.peace.meditations.utils.pref;

public interface PreferenceApi {
    <T> void put(String key, T data);

    <T> T get(String key, T defValue);

    void clear(String key);
}
