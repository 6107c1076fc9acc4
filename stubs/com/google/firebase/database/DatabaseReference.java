/* Stand-in for firebase-database's DatabaseReference: a path in the FirebaseDatabase stand-in. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    /** Single-event reads not yet delivered: path and listener. */
    private static final List<Map.Entry<String, ValueEventListener>> PENDING = Collections.synchronizedList(new ArrayList<>());

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        String[] keys = FirebaseDatabase.keys(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    /**
     * Writes on the calling thread and returns an already completed task, unlike the real client,
     * which completes it once the server confirms.
     */
    public Task<Void> setValue(Object value) {
        try {
            FirebaseDatabase.write(path, Mapper.toTree(value));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value).addOnCompleteListener(task -> listener.onComplete(
                task.isSuccessful() ? null : new DatabaseError(String.valueOf(task.getException())), this));
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Map.Entry<String, ValueEventListener> entry = new AbstractMap.SimpleImmutableEntry<>(path, listener);
        PENDING.add(entry);
        FirebaseDatabase.post(() -> {
            if (!PENDING.remove(entry)) {
                return;
            }
            Object value;
            try {
                value = FirebaseDatabase.read(path);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(new DataSnapshot(this, value));
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        PENDING.removeIf(entry -> entry.getKey().equals(path) && entry.getValue() == listener);
    }

    /** Runs the handler's change on the stored value under the store's lock, then writes it. */
    public void runTransaction(Transaction.Handler handler) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        try {
            synchronized (FirebaseDatabase.class) {
                // doTransaction runs once here, on the caller's thread, unlike the real client,
                // which may call it several times off the main thread.
                FirebaseDatabase.write(path, handler.doTransaction(new MutableData(FirebaseDatabase.read(path))).data.value);
                snapshot = new DataSnapshot(this, FirebaseDatabase.read(path));
            }
        } catch (Exception e) {
            error = new DatabaseError(e.toString());
        }
        DataSnapshot after = snapshot;
        DatabaseError failure = error;
        FirebaseDatabase.post(() -> handler.onComplete(failure, failure == null, after));
    }
}
