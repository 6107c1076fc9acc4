/*
 * Stores and reads single String, Integer, Boolean, Long or Float values in one SharedPreferences
 * file. The typed accessor is chosen from the runtime class of the value or default passed in.
 * Writes are applied asynchronously, and clear removes one key.
 */
package com.melraren.peace.meditations.api.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceApiImpl implements PreferenceApi {

	private static final String PREFERENCE_NAME = "uk.co.serenity.guided.meditation.preferences";

	private final SharedPreferences sharedPreferences;

	public PreferenceApiImpl(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, 0);
	}

	@Override
	public <T> void put(String key, T data) {
		// data must be non-null, because getClass on null throws NullPointerException before any
		// edit starts.
		Object o = data.getClass().cast(data);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (o instanceof String) editor.putString(key, (String) data);
		else if (o instanceof Integer) editor.putInt(key, (Integer) data);
		else if (o instanceof Boolean) editor.putBoolean(key, (Boolean) data);
		else if (o instanceof Long) editor.putLong(key, (Long) data);
		else if (o instanceof Float) editor.putFloat(key, (Float) data);
		else throw new RuntimeException("Data type is not supported.");
		editor.apply();
	}

	@Override
	public <T> T get(String key, T def) {
		// A null default gives no type to go by, so the key is read as a String.
		if (def == null) return (T) sharedPreferences.getString(key, null);
		Class c = def.getClass();
		Object o = c.cast(def);
		if (o instanceof String) return (T) c.cast(sharedPreferences.getString(key, (String) o));
		if (o instanceof Integer) return (T) c.cast(sharedPreferences.getInt(key, (Integer) o));
		if (o instanceof Boolean) return (T) c.cast(sharedPreferences.getBoolean(key, (Boolean) o));
		if (o instanceof Long) return (T) c.cast(sharedPreferences.getLong(key, (Long) o));
		if (o instanceof Float) return (T) c.cast(sharedPreferences.getFloat(key, (Float) o));
		// A default of any other type, such as Double, is rejected.
		throw new RuntimeException("Data type is not supported.");
	}

	@Override
	public void clear(String key) {
		sharedPreferences.edit().remove(key).apply();
	}

}
