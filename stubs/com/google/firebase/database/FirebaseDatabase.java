/*
 * Stand-in for firebase-database: the realtime database as one tree of maps, strings, numbers
 * (Long, Double) and booleans. The "cloud" is the JSON file firebase-database.json in the folder
 * named by the system property "firebase.stub.dir", or in the app's files dir when it is unset.
 * Every call reads that file and every write rewrites it, so the data outlives the app instance,
 * and installs (tests) that set the property to one folder share one database. It starts empty:
 * no node, "Research" included, holds anything until a caller writes it. Listeners and completion
 * callbacks run on the main thread.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    static File file() {
        String dir = System.getProperty("firebase.stub.dir");
        return new File(dir != null ? new File(dir) : ActivityThread.currentApplication().getFilesDir(), "firebase-database.json");
    }

    static String[] keys(String path) {
        return Arrays.stream(path.split("/")).filter(key -> !key.isEmpty()).toArray(String[]::new);
    }

    /** The node under path inside node, or null. */
    static Object at(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static synchronized Object read(String path) throws IOException, JSONException {
        File file = file();
        return at(file.exists() ? Mapper.fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) : null, path);
    }

    /** Stores a tree value (null removes) under path. */
    static synchronized void write(String path, Object value) throws IOException, JSONException {
        Object root = put(read(""), keys(path), 0, value);
        File file = file();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new JSONObject(root != null ? (Map<?, ?>) root : Collections.emptyMap()).toString().getBytes(StandardCharsets.UTF_8));
    }

    // A copy of node with value under keys[i..]; nodes left empty are dropped, as the real one does.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = Mapper.node();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
