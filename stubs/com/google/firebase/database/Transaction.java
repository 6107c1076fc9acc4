/* Stand-in for firebase-database's Transaction: an atomic read-change-write of one node. */
package com.google.firebase.database;

public class Transaction {

    public interface Handler {

        Result doTransaction(MutableData currentData);

        /** Called on the main thread with the node as stored after the transaction. */
        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(data);
    }
}
