/*
 * Backs up results to Firebase Realtime Database under Completed/<user id>, with Sessions, Keys
 * and Email children. Most operations first check isAvailable (signed in, email verified, network)
 * and do nothing otherwise; pushEmail skips that check. sync reads the remote sessions once, hands
 * the snapshot to a BackupSync job, and its callback posts EventBus events and sends results back
 * through push. push converts Results to Complete entries and runs a TransactionHandler, which
 * reads the sessions once to learn whether remote entries exist, then merges inside a transaction,
 * adding new entries and removing broken ones.
 */
package com.melraren.peace.meditations.settings.backup;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.settings.ShareManager;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.settings.backup.job.BackupSync;
import com.melraren.peace.meditations.settings.backup.model.Complete;
import com.melraren.peace.meditations.settings.backup.model.Keys;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.JobApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BackupApiImpl implements BackupApi {

    /**
     * Child node names; getReference builds Completed/<user id>/<name>, while clearUserData
     * removes the whole Completed/<user id> node.
     */
    private static final String REMOTE_EMAIL = "Email";
    private static final String REMOTE_SESSIONS = "Sessions";
    private static final String REMOTE_COMPLETED = "Completed";
    private static final String REMOTE_KEYS = "Keys";
    private final Context context;
    private final AccountApi accountApi;


    public BackupApiImpl(Context context, AccountApi accountApi) {
        this.context = context;
        this.accountApi = accountApi;
    }

    @Override
    public void clearUserData(Observer<Boolean> result) {
        if (!isAvailable()) return;

        // Deletes the whole user node, including Sessions, Keys and Email. The optional result
        // gets true on success and null, not false, on failure.
        FirebaseDatabase.getInstance().getReference()
                .child(REMOTE_COMPLETED)
                .child(accountApi.getUserId())
                .removeValue()
                .addOnSuccessListener((ignore) -> {
                    Logger.i("User data has been removed.");
                    if (result != null) result.onChanged(true);
                }).addOnFailureListener(
                        (e) -> {
                            e.printStackTrace();
                            if (result != null) result.onChanged(null);
                        });
    }

    @Override
    public void pushEmail(String email) {
        // Runs without isAvailable, so it writes even when signed out, in which case getUserId
        // supplies a fresh random id for the path.
        getReference(REMOTE_EMAIL).setValue(email)
                .addOnCompleteListener(data -> Logger.i("Email has been pushed to the database."));
    }

    @Override
    public void syncShareChallenge() {
        if (!isAvailable()) return;
        Logger.i("Going to sync share challenge.");
        final DatabaseReference keysReference = getReference(REMOTE_KEYS);
        keysReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                Keys keys = dataSnapshot.getValue(Keys.class);
                boolean locked = ShareManager.hasShareChallengeCompleted();
                // Remote date set but not done locally: post SYNC_SHARE_CHALLENGE on the EventBus.
                // Remote missing but done locally: write Keys.create() to record it remotely. Both
                // set, or neither, changes nothing.
                if (keys != null && keys.getSharedToFriendsDate() != null) {
                    Logger.i("We have share done on remote. Try to make it locally");
                    if (!locked) {
                        EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.SYNC_SHARE_CHALLENGE));
                    }else {
                        Logger.i("Share challenge already located. Quit.");
                    }
                }else if (locked) {
                    keysReference.setValue(Keys.create());
                    Logger.i("Push share challenge completed");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.e("Pull keys failed. Error: " + databaseError.toString());
            }
        });
    }

    @Override
    public void sync(boolean initial) {
        if (!isAvailable()) return;

        final DatabaseReference reference = getReference(REMOTE_SESSIONS);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Query results occurred. Key: " + dataSnapshot.getRef().getKey());
                // The snapshot is processed as a job on JobApi; its response carries three lists:
                // results to push, inserted results, and broken Complete entries.
                BackupSync backupSync = new BackupSync(dataSnapshot, response -> {
                    List<Result> push = response.getPush();
                    List<Result> inserted = response.getInserted();
                    List<com.melraren.peace.meditations.settings.backup.model.Complete> broken = response.getBroken();
                    // On an initial sync no HomeBus events are posted; otherwise SYNC_CHALLENGES
                    // is always posted and SYNC_RESULTS only when inserted is non-empty. Pushing
                    // happens in both cases.
                    if (!initial) {
                        EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.SYNC_CHALLENGES));
                        if (inserted != null && !inserted.isEmpty())
                            EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.SYNC_RESULTS, inserted));
                    }
                    push(broken, push.toArray(new Result[0]));
                });

                AppServices.get(JobApi.class).postJob(backupSync);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.e("Sync results cancelled. Error: " + databaseError.toString());
            }
        });
    }

    @Override
    public void push(Result... items) {
        // Plain push with nothing to remove.
        push(null, items);
    }

    @Override
    public void push(List<com.melraren.peace.meditations.settings.backup.model.Complete> broken, Result... items) {
        if (!isAvailable()) return;

        // A null or empty varargs array and a null or empty broken list both count as nothing;
        // only when both are empty does it return early.
        boolean hasItems = items != null && items.length > 0;
        Logger.i("Has items to push: %s.", hasItems);
        boolean hasBroken = broken != null && !broken.isEmpty();
        Logger.i("Has broken to remove: %s.", hasBroken);

        if (!hasItems && !hasBroken) {
            Logger.i("Nothing to push or repair.");
            return;
        }

        List<com.melraren.peace.meditations.settings.backup.model.Complete> push = new ArrayList<>();
        if (hasItems) {
            for (Result result : items) {
                // Each Result becomes a Complete via asComplete, the type stored in the remote
                // list.
                push.add(result.asComplete());
            }
        }


        DatabaseReference completeReference = getReference(REMOTE_SESSIONS);
        new TransactionHandler(push, broken, completeReference)
                .handle();
    }

    private DatabaseReference getReference(String name) {
        return FirebaseDatabase.getInstance().getReference()
                .child(REMOTE_COMPLETED)
                .child(accountApi.getUserId())
                .child(name);
    }

    /**
     * Backup needs a signed-in user with a verified email and a network connection; otherwise a
     * warning is logged and callers return.
     */
    private boolean isAvailable() {
        boolean available = accountApi != null && accountApi.isSingedIn() &&
                accountApi.isEmailVerified() && isConnected();
        if (!available) Logger.w("Backup is not available.");
        return available;
    }

    private boolean isConnected() {
        return AppUtils.isNetworkConnected(context);
    }

    /**
     * Runs one merge of push and broken into the Sessions list. handle must be the entry point: it
     * reads the list once so hasRemoteEntries is set before onDataChange starts the transaction.
     */
    private class TransactionHandler implements Transaction.Handler, ValueEventListener {

        private final List<com.melraren.peace.meditations.settings.backup.model.Complete> push;
        private final List<com.melraren.peace.meditations.settings.backup.model.Complete> broken;
        private final DatabaseReference databaseReference;
        private final GenericTypeIndicator<List<com.melraren.peace.meditations.settings.backup.model.Complete>> completeListIndicator;
        /**
         * Written in onDataChange before runTransaction, read in doTransaction.
         */
        private boolean hasRemoteEntries;

        private TransactionHandler(List<com.melraren.peace.meditations.settings.backup.model.Complete> push,
                    List<com.melraren.peace.meditations.settings.backup.model.Complete> broken,
                                   DatabaseReference databaseReference) {
            this.push = push;
            this.broken = broken;
            this.databaseReference = databaseReference;
            // The anonymous subclass keeps the generic List<Complete> type so Firebase can
            // deserialize the list.
            completeListIndicator = new GenericTypeIndicator<List<com.melraren.peace.meditations.settings.backup.model.Complete>>() {};
        }

        private void handle() {
            databaseReference.addListenerForSingleValueEvent(this);
        }

        private boolean hasPush() {
            return push != null && !push.isEmpty();
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {

            // Firebase may run this several times, so everything is recomputed from mutableData on
            // each call.
            List<com.melraren.peace.meditations.settings.backup.model.Complete> data = mutableData.getValue(completeListIndicator);

            // A null value while the earlier read saw remote entries is returned as is rather than
            // overwritten with push, since Firebase retries a transaction whose value differs from
            // the server's. With no remote entries and items to push, the push list becomes the
            // initial data.
            if (data == null)
            {
                Logger.i("Data null as expected. On remote: %s", hasRemoteEntries);
                if (!hasRemoteEntries && hasPush()) {
                    mutableData.setValue(push);
                    Logger.i("Pushed initial data. Size: %d", push.size());
                }
                return Transaction.success(mutableData);
            }

            Logger.i("Server data not empty. Current: %1d. Push: %2d. Expected: %3d", data.size(), push.size(), data.size() + push.size());
            List<com.melraren.peace.meditations.settings.backup.model.Complete> pushAfterMerge = new ArrayList<>();
            // Keeps only push entries not already on the server, using Complete equality, so
            // repeating a push does not duplicate entries.
            for (com.melraren.peace.meditations.settings.backup.model.Complete complete : push) {
                if (!data.contains(complete))
                {
                    pushAfterMerge.add(complete);
                }
            }
            int before = data.size();
            int mergeBefore = pushAfterMerge.size();
            // Broken entries are removed from both the server list and the pending additions.
            // Example: server [A, B, C], push [B, D], broken [C] gives additions [D], server [A,
            // B], final [A, B, D].
            if (broken != null && !broken.isEmpty()) {
                data.removeAll(broken);
                pushAfterMerge.removeAll(broken);
                Logger.i("Removed broken. Broken size: %1d. Server before|after: %2d:%3d, Merge before|after: %4d:%5d",
                        broken.size(), before, data.size(), mergeBefore, pushAfterMerge.size());
            }
            Logger.i("Merge complete. Push after merge: %d", pushAfterMerge.size());
            data.addAll(pushAfterMerge);
            mutableData.setValue(data);
            return Transaction.success(mutableData);

        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
            // Only logs; no caller is told the outcome.
            if (databaseError != null) {
                Logger.e("Push complete failed. Error: " + databaseError.toString());
                return;
            }

            if (dataSnapshot == null) {
                Logger.e("No data on push complete.");
                return;
            }

            List<com.melraren.peace.meditations.settings.backup.model.Complete> results = dataSnapshot.getValue(completeListIndicator);
            if (results != null && !results.isEmpty()) {
                Logger.i("Received complete push with final: %d", results.size());
                return;
            }
            Logger.e("Push complete empty.");
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A missing or empty list means no remote entries, which lets doTransaction write the
            // initial push on a null value.
            List<com.melraren.peace.meditations.settings.backup.model.Complete> data = dataSnapshot.getValue(completeListIndicator);
            int size = data != null ? data.size() : 0;
            hasRemoteEntries = size > 0;
            Logger.i("Transaction handler. Remote has: %d", size);
            // Starts the transaction with this object as its handler, once hasRemoteEntries is
            // known.
            databaseReference.runTransaction(this);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Logger.e("Sync results cancelled. Error: " + databaseError.toString());
        }
    }
}
