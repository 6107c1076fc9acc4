/*
 * Keeps a process-wide registry that maps an interface class to one implementation, so code
 * registers a service once and later looks it up by that class.
 */
package com.melraren.peace.meditations.api;

import java.util.concurrent.ConcurrentHashMap;

public class AppServices {
    private static final ConcurrentHashMap<Class<?>, Object> sServiceMap = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> inf, T impl) {
        // Only the first registration for a class takes effect; later ones are ignored until
        // clear() empties the map.
        if (!sServiceMap.containsKey(inf)) {
            sServiceMap.put(inf, impl);
        }
    }

    public static <T> T get(Class<T> inf) {
        // Gives null when nothing was registered for the class.
        return inf.cast(sServiceMap.get(inf));
    }

    public static void clear() {
        sServiceMap.clear();
    }
}
