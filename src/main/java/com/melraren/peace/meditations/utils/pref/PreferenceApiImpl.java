/*
 * Stores typed values in one private SharedPreferences file, choosing the getter or setter by the
 * runtime class of the value or default. Writes go through apply, so they are saved
 * asynchronously.
 */
package com.melraren.peace.meditations.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceApiImpl implements PreferenceApi {
    private static final String PREFERENCE_NAME = "uk.co.serenity.guided.meditation.preferences";

    private SharedPreferences sharedPreferences;

    public PreferenceApiImpl(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public <T> void put(String key, T data) {
        // The cast returns data itself. Null data throws NullPointerException here, and an
        // unsupported type such as Double throws before apply, so nothing is written.
        final Object tempList = data.getClass().cast(data);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (tempList instanceof String) {
            editor.putString(key, (String) data);
        } else if (tempList instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (tempList instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (tempList instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (tempList instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            throw new RuntimeException("Data type is not supported.");
        }
        editor.apply();
    }

    @Override
    public <T> T get(String key, T defValue) {
        // A null default carries no type, so the key is read as a String with a null default.
        if (defValue == null) {
            return (T) sharedPreferences.getString(key, null);
        }
        // Example: get(key, 5) dispatches on Integer and returns getInt(key, 5). SharedPreferences
        // throws ClassCastException if the key holds a value of a different type.
        final Class tempList = defValue.getClass();
        final Object cast = tempList.cast(defValue);
        Object result;
        if (cast instanceof String) {
            result = tempList.cast(sharedPreferences.getString(key, (String) cast));
        } else if (cast instanceof Integer) {
            result = tempList.cast(sharedPreferences.getInt(key, (Integer) cast));
        } else if (cast instanceof Boolean) {
            result = tempList.cast(sharedPreferences.getBoolean(key, (Boolean) cast));
        } else if (cast instanceof Long) {
            result = tempList.cast(sharedPreferences.getLong(key, (Long) cast));
        } else if (cast instanceof Float) {
            result = tempList.cast(sharedPreferences.getFloat(key, (Float) cast));
        } else {
            throw new RuntimeException("Data type is not supported.");
        }
        return (T) result;
    }

    @Override
    public void clear(String key) {
        // Removal is also applied asynchronously, and removing a missing key changes nothing.
        sharedPreferences.edit().remove(key).apply();
    }
}
