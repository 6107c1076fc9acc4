/* Stand-in for firebase-database's DataSnapshot: a read copy of one node and where it came from. */
package com.google.firebase.database;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.at(value, path));
    }

    /** String, Long, Double, Boolean, List or Map (a node whose keys are 0..n reads as a List). */
    public Object getValue() {
        return Mapper.toJava(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) Mapper.convert(Mapper.toJava(value), type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        return (T) Mapper.convert(Mapper.toJava(value), indicator.type());
    }
}
