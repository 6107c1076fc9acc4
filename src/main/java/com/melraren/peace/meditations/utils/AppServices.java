/*
 * Process-wide registry that maps a class to one instance. The first registration for a class
 * wins, and get returns null for a class never registered.
 */
package com.melraren.peace.meditations.utils;

import java.util.concurrent.ConcurrentHashMap;

public class AppServices {
    private static final ConcurrentHashMap<Class<?>, Object> sServiceMap = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> clazz, T instance) {
        // A later register call for a class that is already present is silently ignored, not
        // replaced.
        if (sServiceMap.containsKey(clazz)) {
            return;
        }

        sServiceMap.put(clazz, instance);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(sServiceMap.get(type));
    }

    public static void clear() {
        sServiceMap.clear();
    }
}
