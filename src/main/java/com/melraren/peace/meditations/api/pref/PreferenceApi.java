/*
 * Declares typed storage of single values under string keys.
 */
package com.melraren.peace.meditations.api.pref;

public interface PreferenceApi {

	<T> void put(String key, T data);

	<T> T get(String key, T defData);

	void clear(String key);

}
