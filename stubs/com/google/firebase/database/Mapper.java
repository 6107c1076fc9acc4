/*
 * Part of the firebase-database stand-in: turns Java values and beans into the stored tree and
 * back. Beans map through public getters/setters (get/is/set) and public fields, named by
 * @PropertyName or by the member's name, skipping @Exclude. A List is stored as a node keyed
 * 0..n-1; ServerValue.TIMESTAMP is stored as the current time.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {

    /** Index keys first, in number order, then the other keys in text order. */
    private static final Comparator<String> KEYS = (a, b) -> {
        Integer x = index(a);
        Integer y = index(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private static Integer index(String key) {
        return key.matches("0|[1-9][0-9]{0,8}") ? Integer.valueOf(key) : null;
    }

    static Map<String, Object> node() {
        return new TreeMap<>(KEYS);
    }

    static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = node();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(map, key, fromJson(object.get(key)));
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Double) {
            return o;
        }
        if (o instanceof Float) {
            return ((Float) o).doubleValue();
        }
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        Map<String, Object> map = node();
        if (o instanceof Map) {
            if ("timestamp".equals(((Map<?, ?>) o).get(".sv"))) {
                // The local clock is stored at once, whereas the library has the server fill in
                // its own time when the write lands.
                return System.currentTimeMillis();
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                put(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) o) {
                put(map, String.valueOf(i++), toTree(item));
            }
        } else {
            try {
                for (Method method : o.getClass().getMethods()) {
                    String name = property(method, false);
                    if (name != null) {
                        put(map, name, toTree(method.invoke(o)));
                    }
                }
                for (Field field : o.getClass().getFields()) {
                    String name = property(field);
                    if (name != null) {
                        put(map, name, toTree(field.get(o)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't store " + o.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Tree to plain Java: a node keyed 0..n (at least half filled) becomes a List, others a Map. */
    @SuppressWarnings("unchecked")
    static Object toJava(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        Map<String, Object> map = (Map<String, Object>) tree;
        int max = -1;
        for (String key : map.keySet()) {
            Integer i = index(key);
            max = i == null || max == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(max, i);
        }
        if (max < 2L * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                list.set(index(entry.getKey()), toJava(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            out.put(entry.getKey(), toJava(entry.getValue()));
        }
        return out;
    }

    /** Plain Java (from toJava) to the given type: boxed numbers, enums, Lists and beans. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object o, Type type) {
        if (o == null) {
            return null;
        }
        boolean generic = type instanceof ParameterizedType;
        Class<?> c = (Class<?>) (generic ? ((ParameterizedType) type).getRawType() : type);
        if (Collection.class.isAssignableFrom(c)) {
            List<Object> list = new ArrayList<>();
            for (Object item : o instanceof Map ? ((Map<?, ?>) o).values() : (List<?>) o) {
                list.add(convert(item, generic ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class));
            }
            return list;
        }
        if (c.isInstance(o)) {
            return o;
        }
        if (o instanceof Number) {
            Number n = (Number) o;
            if (c == Integer.class || c == int.class) {
                // A long outside the int range is truncated silently here, where the library's
                // mapper throws.
                return n.intValue();
            }
            if (c == Long.class || c == long.class) {
                return n.longValue();
            }
            if (c == Double.class || c == double.class) {
                return n.doubleValue();
            }
            if (c == Float.class || c == float.class) {
                return n.floatValue();
            }
        }
        if (c == boolean.class && o instanceof Boolean) {
            return o;
        }
        if (c.isEnum() && o instanceof String) {
            return Enum.valueOf((Class) c, (String) o);
        }
        if (!(o instanceof Map)) {
            // Failed conversions throw IllegalStateException in this stub, where the library
            // throws DatabaseException.
            throw new IllegalStateException("Can't convert " + o.getClass().getName() + " to " + c.getName());
        }
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) o).entrySet()) {
                for (Method method : c.getMethods()) {
                    if (entry.getKey().equals(property(method, true))) {
                        method.invoke(bean, convert(entry.getValue(), method.getGenericParameterTypes()[0]));
                    }
                }
                for (Field field : c.getFields()) {
                    if (entry.getKey().equals(property(field))) {
                        field.set(bean, convert(entry.getValue(), field.getGenericType()));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't convert to " + c.getName(), e);
        }
    }

    /** The property a public getter (get/is) or setter stands for, or null if none. */
    private static String property(Method method, boolean setter) {
        String name = method.getName();
        int prefix = setter ? (name.startsWith("set") ? 3 : 0) : name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
        if (prefix == 0 || name.length() == prefix || Modifier.isStatic(method.getModifiers())
                || method.isAnnotationPresent(Exclude.class) || method.getParameterCount() != (setter ? 1 : 0)
                || !setter && (method.getReturnType() == void.class || name.equals("getClass"))) {
            return null;
        }
        PropertyName property = method.getAnnotation(PropertyName.class);
        return property != null ? property.value() : Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    private static String property(Field field) {
        if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        PropertyName property = field.getAnnotation(PropertyName.class);
        return property != null ? property.value() : field.getName();
    }
}
