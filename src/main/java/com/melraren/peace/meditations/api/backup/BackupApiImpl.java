/*
 * Backs up a signed-in user's meditation data to Firebase Realtime Database, with every path
 * sitting below Completed/<userId>: session results, favourites, custom sessions, settings keys,
 * purchases, email and a concession string. Most public methods first call isBackupUnavailable and
 * return early, or report false, when the account, sign-in, email verification or network check
 * fails. Reads use single-value listeners whose snapshots go to job classes posted through JobApi;
 * those jobs compare remote data with local Room data and call back here to push data or to post
 * EventBus refresh events. inject must run before pushSettings, pullSettings, pullPurchases or
 * sync, because those use the injected collaborators. Result sync always reads the remote reset
 * date before the sessions node, and favourite and custom-session sync are keyed to a server
 * timestamp kept under Keys/ServerTime.
 */
package com.melraren.peace.meditations.api.backup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.backup.job.BackupSync;
import com.melraren.peace.meditations.api.backup.job.CustomSessionsSync;
import com.melraren.peace.meditations.api.backup.job.FavouritesSync;
import com.melraren.peace.meditations.api.backup.job.PullSettingsJob;
import com.melraren.peace.meditations.api.backup.job.PurchaseTransaction;
import com.melraren.peace.meditations.api.backup.job.RemotePurchaseSync;
import com.melraren.peace.meditations.api.backup.job.ResultTransaction;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.backup.model.SettingKeys;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.events.BackupSyncEvent;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.purchase.service.model.RemotePurchase;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Remote backup for one user. Part of the collaborators come through the constructor and the rest
 * later through inject, so the object is usable only after both steps.
 */
public class BackupApiImpl implements BackupApi {

    /**
     * Child keys below the user node. Keys holds the settings together with RESULT_RESET_DATE and
     * ServerTime, while Sessions, Favourites, CustomSessions and Purchases hold the synced data.
     */
    private static final String CONCESSION_KEY = "Concession";
    private static final String SERVER_TIME_KEY = "ServerTime";
    private static final String RESULT_RESET_DATE = "RESULT_RESET_DATE";
    private static final String REMOTE_SESSIONS = "Sessions";
    private static final String REMOTE_KEYS = "Keys";
    private static final String REMOTE_EMAIL = "Email";
    private static final String REMOTE_COMPLETED = "Completed";
    private static final String REMOTE_PURCHASES = "Purchases";
    private static final String REMOTE_FAVOURITES = "Favourites";
    private static final String REMOTE_CUSTOM_SESSIONS = "CustomSessions";
    /**
     * Compared in checkInitialPurchasesSync with the version stored in preferences, where an unset
     * version counts as 0.
     */
    public static final int SYNC_PURCHASE_VERSION = 1;
    /**
     * Child of Purchases that push(PurchaseModel...) writes to through PurchaseTransaction.
     */
    public static final String REMOTE_ANDROID_PURCHASES = "Android";
    public static final String REMOTE_IOS_RECEIPT = "IOS_IN_APP_RECEIPT_DATA";
    /**
     * In seconds. fetchConcessionStatus multiplies it by 1000 for Handler.postDelayed, so the
     * timeout is 15000 ms.
     */
    private static final long FETCH_CONCESSION_TIMEOUT = 15L;
    /**
     * pushResetResultsDate formats with this pattern and pullResetDate parses with it, so changing
     * it would stop dates that were already stored from parsing. The locale is fixed so the text
     * does not depend on the device locale.
     */
    private static final String RESULT_RESET_DATE_FORMAT = "yyyy-MM-dd HH:mm:ssZZZZZ";

    private final Context context;
    private final AccountApi accountApi;
    private final PreferenceApi preferenceApi;
    private final JobApi jobApi;
    private final ConfigApi configApi;
    private final AppDatabase appDatabase;
    /**
     * Not final and null until inject runs. Any method that reaches these fields before then
     * passes null on to the jobs.
     */
    private ConcessionApi concessionApi;
    private InAppSyncApi inAppSyncApi;
    private AudioSettingsApi audioSettingsApi;
    /**
     * A single flag shared by every fetchConcessionStatus call. Each call resets it to false, and
     * the listener sets it to true so that the timeout knows an answer has already been delivered.
     */
    private final AtomicBoolean concessionStatusObtained = new AtomicBoolean();

    public BackupApiImpl(Context context,
                         AccountApi accountApi,
                         PreferenceApi preferenceApi,
                         JobApi jobApi,
                         ConfigApi configApi,
                         AppDatabase appDatabase) {
        this.context = context;
        this.accountApi = accountApi;
        this.preferenceApi = preferenceApi;
        this.jobApi = jobApi;
        this.configApi = configApi;
        this.appDatabase = appDatabase;
    }

    /**
     * Second wiring step that supplies the three collaborators the constructor does not take. It
     * must run before settings, purchase or result sync.
     */
    @Override
    public void inject(ConcessionApi concessionApi,
                       InAppSyncApi inAppSyncApi,
                       AudioSettingsApi audioSettingsApi) {
        this.concessionApi = concessionApi;
        this.inAppSyncApi = inAppSyncApi;
        this.audioSettingsApi = audioSettingsApi;
    }

    /**
     * Deletes the whole Completed/<userId> node, so sessions, keys, favourites, purchases and the
     * concession all go at once. The observer receives true on success and false on failure or
     * when backup is unavailable.
     */
    @Override
    public void clearUserData(Observer<Boolean> complete) {
        if (isBackupUnavailable()) {
            complete.onChanged(false);
            return;
        }
        // Builds the path by hand because the target is the user node itself, while getReference
        // always appends one more child.
        FirebaseDatabase.getInstance()
                .getReference()
                .child(REMOTE_COMPLETED)
                .child(accountApi.getUserId())
                .removeValue()
                .addOnSuccessListener(aVoid -> {
                    Logger.i("Remote user data has been removed.");
                    if (complete != null) {
                        complete.onChanged(true);
                    }
                })
                .addOnFailureListener(e -> {
                    e.printStackTrace();
                    Logger.e("Remote user data has not been removed. Error: %s", e.getMessage());
                    if (complete != null) {
                        complete.onChanged(false);
                    }
                });
    }

    /**
     * Overwrites the Email child. Unlike most methods here, it does not check isBackupUnavailable,
     * and the completion listener logs in the same way whether the write succeeded or failed.
     */
    @Override
    public void pushEmail(String email) {
        getReference(REMOTE_EMAIL)
                .setValue(email)
                .addOnCompleteListener(task -> Logger.i("Email has been pushed to the database."));
    }

    /**
     * Builds a SettingKeys value from the account gender, the audio settings and the config, then
     * overwrites the Keys node with it. Success and failure are only logged.
     */
    @Override
    public void pushSettings() {
        if (isBackupUnavailable()) {
            return;
        }
        Logger.i("Going to push settings >>>");
        final SettingKeys keys = SettingKeys.create(accountApi.getGender(), audioSettingsApi, configApi);
        getReference(REMOTE_KEYS)
                .setValue(SettingKeys.create(accountApi.getGender(), audioSettingsApi, configApi))
                .addOnSuccessListener(aVoid -> Logger.i("Settings pushed to the remote: %s", keys))
                .addOnFailureListener(e -> Logger.e("Failed to settings to the remote: %s", e.getMessage()));
    }

    /**
     * Reads the Keys node once and hands the snapshot to PullSettingsJob, which applies it through
     * the account, audio and config collaborators. The callback passed to the job pushes the local
     * settings back, and its log ties that to the remote keys being empty.
     */
    @Override
    public void pullSettings() {
        if (isBackupUnavailable()) {
            return;
        }
        Logger.i("Going to pull settings >>>");
        getReference(REMOTE_KEYS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Detaches the listener explicitly. Every single-value read in this class
                        // repeats this step.
                        dataSnapshot.getRef().removeEventListener(this);
                        jobApi.postJob(new PullSettingsJob(dataSnapshot, accountApi, audioSettingsApi, configApi, b -> {
                            Logger.i("Push settings due to empty keys.");
                            pushSettings();
                        }));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Logger.e("Pull keys failed. Error: %s", error.getMessage());
                    }
                });
    }

    /**
     * Returns true only when backup is unavailable and the stored purchase-sync version is below
     * SYNC_PURCHASE_VERSION. For example, version 0 while signed out gives true, version 0 while
     * able to back up gives false, and version 1 gives false in both cases.
     */
    @Override
    public boolean checkInitialPurchasesSync() {
        final boolean unavailable = isBackupUnavailable();
        final Integer version = preferenceApi.get("uk.co.serenity.guided.meditation.sync.purchase.version.key", 0);
        final boolean feedback = unavailable && version < SYNC_PURCHASE_VERSION;
        Logger.i("Check purchase push. Version: %d. Unavailable: %s. Feedback: %s", version, unavailable, feedback);
        return feedback;
    }

    /**
     * Races one read of the Concession child against a Handler timeout. The callback receives the
     * stored string, or null when the node is absent, the read is cancelled or the 15-second
     * timeout fires first. The Handler binds to the calling thread's Looper, so this must be
     * called on a thread that has one.
     */
    @Override
    public void fetchConcessionStatus(Observer<String> callback) {
        concessionStatusObtained.set(false);
        final Handler handler = new Handler();
        // Fires only if neither listener branch has run yet. Both branches also cancel this
        // runnable, so the callback normally runs once per fetch.
        final Runnable timeout = () -> {
            if (!concessionStatusObtained.get()) {
                Logger.i("Fetch concession 30 sec manual timeout reached. Proceed.");
                if (callback != null) {
                    callback.onChanged(null);
                }
            }
        };
        Logger.i("Start fetch concession request");
        FirebaseDatabase.getInstance()
                .getReference()
                .child(REMOTE_COMPLETED)
                .child(accountApi.getUserId())
                .child(CONCESSION_KEY)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        concessionStatusObtained.set(true);
                        Logger.i("onDataChange Fetch Concession received.");
                        snapshot.getRef().removeEventListener(this);
                        // A missing node gives null here, and the callback treats that the same
                        // way as a timeout.
                        final String concession = snapshot.getValue() != null ? (String) snapshot.getValue() : null;
                        Logger.i("Fetch %s value: %s", CONCESSION_KEY, concession);
                        handler.removeCallbacks(timeout);
                        if (callback != null) {
                            callback.onChanged(concession);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        concessionStatusObtained.set(true);
                        Logger.e("Fetch concession cancelled. Error: " + error);
                        handler.removeCallbacks(timeout);
                        if (callback != null) {
                            callback.onChanged(null);
                        }
                    }
                });
        // Scheduled after the listener is registered, so a reply that arrives first cancels this
        // runnable through removeCallbacks.
        handler.postDelayed(timeout, FETCH_CONCESSION_TIMEOUT * 1000);
    }

    /**
     * Writes the concession string under the user node without checking availability. The callback
     * receives true or false from the write result. Passing null deletes the child, as setValue
     * does in Firebase.
     */
    @Override
    public void updateConcessionStatus(String concession, Observer<Boolean> callback) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(REMOTE_COMPLETED)
                .child(accountApi.getUserId())
                .child(CONCESSION_KEY)
                .setValue(concession)
                .addOnSuccessListener(aVoid -> {
                    if (callback != null) {
                        callback.onChanged(true);
                    }
                })
                .addOnFailureListener(e -> {
                    Logger.e("Failed to update the status: %s", e.getMessage());
                    if (callback != null) {
                        callback.onChanged(false);
                    }
                });
    }

    /**
     * Stores the reset moment as formatted text under Keys/RESULT_RESET_DATE. pullResetDate parses
     * it back into millis before each result sync.
     */
    @Override
    public void pushResetResultsDate(long resetDateInMillis) {
        if (isBackupUnavailable()) {
            return;
        }
        final String date = new SimpleDateFormat(RESULT_RESET_DATE_FORMAT, Locale.ENGLISH)
                .format(new Date(resetDateInMillis));
        getReference(REMOTE_KEYS)
                .child(RESULT_RESET_DATE)
                .setValue(date)
                .addOnSuccessListener(aVoid -> Logger.i("Reset date for results updated: %s", AppUtils.toDate(resetDateInMillis)))
                .addOnFailureListener(e -> Logger.e("Failed to update reset date for results: %s", e.getMessage()));
    }

    /**
     * Reads the Favourites node once. With forcePush, incrementUpgrade first stamps a new server
     * time and postSyncFavourites gets true as its pull argument; otherwise the current stamp is
     * only read and pull is false. The timestamp passed on may be null when the stamp is missing
     * or its read or write failed.
     */
    @Override
    public void syncFavourites(boolean forcePush) {
        if (isBackupUnavailable()) {
            return;
        }
        getReference(REMOTE_FAVOURITES)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().removeEventListener(this);
                        Logger.i("Query favourites occurred. Key: " + dataSnapshot.getRef().getKey());
                        if (forcePush) {
                            incrementUpgrade(l -> {
                                postSyncFavourites(
                                        "uk.co.serenity.guided.meditation.last.sync.date",
                                        true,
                                        l,
                                        dataSnapshot);
                            });
                        } else {
                            getLastUpgradeTimestamp(l -> {
                                postSyncFavourites(
                                        "uk.co.serenity.guided.meditation.last.sync.date",
                                        false,
                                        l,
                                        dataSnapshot);
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Logger.e("Sync favourites has cancelled. Error: " + error);
                    }
                });
    }

    /**
     * Same flow as syncFavourites, but for CustomSessions and with its own preference key, so
     * favourites and custom sessions record their last sync separately.
     */
    @Override
    public void syncCustom(boolean forcePush) {
        if (isBackupUnavailable()) {
            return;
        }
        getReference(REMOTE_CUSTOM_SESSIONS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().removeEventListener(this);
                        Logger.i("Query custom sessions occurred. Key: " + dataSnapshot.getRef().getKey());
                        if (forcePush) {
                            incrementUpgrade(l -> {
                                postSyncCustomSessions(
                                        "uk.co.serenity.guided.meditation.custom.sessions.last.sync.date",
                                        true,
                                        l,
                                        dataSnapshot);
                            });
                        } else {
                            getLastUpgradeTimestamp(l -> {
                                postSyncCustomSessions(
                                        "uk.co.serenity.guided.meditation.custom.sessions.last.sync.date",
                                        false,
                                        l,
                                        dataSnapshot);
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Logger.e("Sync custom results have cancelled. Error: " + error);
                    }
                });
    }

    /**
     * Reads the reset date first so configApi holds the remote value before BackupSync receives
     * it. pullResetDate runs its job on every path, so result sync goes ahead even if the date is
     * missing or invalid.
     */
    @Override
    public void sync(boolean fetch) {
        if (isBackupUnavailable()) {
            return;
        }
        pullResetDate(() -> syncResults(fetch));
    }

    /**
     * Hands the Purchases snapshot and the observer to RemotePurchaseSync, which reports success.
     * This method itself reports false only when backup is unavailable or the read is cancelled.
     */
    @Override
    public void pullPurchases(Observer<Boolean> observer) {
        if (isBackupUnavailable()) {
            if (observer != null) {
                observer.onChanged(false);
            }
            return;
        }
        getReference(REMOTE_PURCHASES)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().removeEventListener(this);
                        Logger.i("Query purchases occurred. Key: " + dataSnapshot.getRef().getKey());
                        jobApi.postJob(new RemotePurchaseSync(preferenceApi, inAppSyncApi, dataSnapshot, observer));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Logger.e("Sync purchases cancelled. Error: " + error);
                        if (observer != null) {
                            observer.onChanged(false);
                        }
                    }
                });
    }

    /**
     * Pushes results without removing any broken entries.
     */
    @Override
    public void push(Result... results) {
        push(null, results);
    }

    /**
     * Turns each result into a Complete and passes those, with the broken entries to remove, to
     * ResultTransaction on the Sessions node. Null or empty results combined with a null or empty
     * broken list return without touching the remote.
     */
    @Override
    public void push(List<Complete> broken, Result... results) {
        if (isBackupUnavailable()) {
            return;
        }
        final boolean push = results != null && results.length > 0;
        Logger.i("Has items to push: %s.", push);
        final boolean rep = broken != null && !broken.isEmpty();
        Logger.i("Has broken to remove: %s.", rep);
        if (!push && !rep) {
            Logger.i("Nothing to push or repair.");
            return;
        }
        final List<Complete> completes = new ArrayList<>();
        if (push) {
            for (Result result : results) {
                completes.add(result.asComplete());
            }
        }
        final DatabaseReference reference = getReference(REMOTE_SESSIONS);
        new ResultTransaction(completes, broken, reference).handle();
    }

    /**
     * Keeps only purchased models, so a call whose models are all unpurchased writes nothing. The
     * rest are written to Purchases/Android through PurchaseTransaction.
     */
    @Override
    public void push(PurchaseModel... purchases) {
        if (isBackupUnavailable()) {
            return;
        }
        final List<RemotePurchase> remotePurchases = new ArrayList<>();
        for (PurchaseModel purchase : purchases) {
            if (purchase.isPurchased()) {
                RemotePurchase remotePurchase = new RemotePurchase();
                // Firebase replaces this placeholder with the server's own time when the write is
                // applied.
                remotePurchase.setServerTime(ServerValue.TIMESTAMP);
                remotePurchase.setToken(purchase.getToken());
                remotePurchase.setSku(purchase.getProductId());
                // The SKU type is derived from the product id, not taken from the purchase model.
                remotePurchase.setSkuType(PurchaseType.defineType(purchase.getProductId()));
                remotePurchases.add(remotePurchase);
            }
        }
        if (remotePurchases.isEmpty()) {
            Logger.i("There are no valid purchases to push.");
            return;
        }
        final DatabaseReference reference = getReference(REMOTE_PURCHASES)
                .child(REMOTE_ANDROID_PURCHASES);
        new PurchaseTransaction(preferenceApi, remotePurchases, reference).handle();
    }

    /**
     * Reads Keys/RESULT_RESET_DATE and, if it parses, stores its millis through
     * configApi.updateResetResultsDate. A parse error is logged and ignored, and the job runs
     * after data, empty data or cancellation alike.
     */
    private void pullResetDate(Runnable job) {
        getReference(REMOTE_KEYS)
                .child(RESULT_RESET_DATE)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().removeEventListener(this);
                        String date = dataSnapshot.getValue(String.class);
                        try {
                            // Covers both an absent node, which gives null, and an empty string.
                            if (!TextUtils.isEmpty(date)) {
                                Date instance = new SimpleDateFormat(RESULT_RESET_DATE_FORMAT, Locale.ENGLISH)
                                        .parse(date);
                                if (instance != null) {
                                    configApi.updateResetResultsDate(instance.getTime());
                                    Logger.i("Reset results date updated to: %d | %s", instance.getTime(), date);
                                }
                            }
                        } catch (Exception e) {
                            Logger.e("Failed to parse reset results date: %s. Msg: %s", date, e.getMessage());
                        }
                        if (job != null) {
                            job.run();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Logger.e("Reset results date cancelled. Error: " + databaseError);
                        if (job != null) {
                            job.run();
                        }
                    }
                });
    }

    /**
     * BackupSync compares the remote Sessions node with the local results DAO and answers with
     * three lists: results to push, results pulled into the local store and broken remote entries.
     * When fetch is false the home screen gets SYNC_CHALLENGES, plus SYNC_RESULTS only if
     * something was pulled. The push step runs in both cases.
     */
    private void syncResults(boolean fetch) {
        getReference(REMOTE_SESSIONS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().removeEventListener(this);
                        Logger.i("Query results occurred. Key: " + dataSnapshot.getRef().getKey());
                        jobApi.postJob(new BackupSync(
                                appDatabase.resultsDao(),
                                concessionApi,
                                configApi,
                                dataSnapshot,
                                response -> {
                                    final List<Result> push = response.getPush();
                                    final List<Result> pulled = response.getPulled();
                                    final List<Complete> broken = response.getBroken();
                                    if (!fetch) {
                                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_CHALLENGES));
                                        if (pulled != null && !pulled.isEmpty()) {
                                            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_RESULTS, pulled));
                                        }
                                    }
                                    // Goes through the public push, which checks availability
                                    // again and returns early when both lists are empty.
                                    push(broken, push.toArray(new Result[0]));
                                }));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Logger.e("Sync results cancelled. Error: " + error);
                    }
                });
    }

    /**
     * Writes the server-timestamp placeholder to Keys/ServerTime, then reads it back because the
     * resolved millis are known only to the server. The callback receives the value read back, or
     * null if the write failed or the value is missing.
     */
    private void incrementUpgrade(Observer<Long> callback) {
        getReference(REMOTE_KEYS)
                .child(SERVER_TIME_KEY)
                .setValue(ServerValue.TIMESTAMP)
                .addOnSuccessListener(aVoid -> getLastUpgradeTimestamp(l -> {
                    Logger.i("Remote upgrade has been incremented: %s", AppUtils.toDate(l));
                    if (callback != null) {
                        callback.onChanged(l);
                    }
                }))
                .addOnFailureListener(e -> {
                    Logger.e("Failed to increment remote updated. Error: %s", e.getMessage());
                    if (callback != null) {
                        callback.onChanged(null);
                    }
                });
    }

    /**
     * Gives the callback null when Keys/ServerTime does not exist or the read is cancelled, and
     * otherwise the stored value as a Long.
     */
    private void getLastUpgradeTimestamp(Observer<Long> callback) {
        getReference(REMOTE_KEYS)
                .child(SERVER_TIME_KEY)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (!snapshot.exists()) {
                            Logger.i("No incremental upgrade has been made. Push data.");
                            if (callback != null) {
                                callback.onChanged(null);
                            }
                        } else {
                            Logger.i("Remote upgrade has been incremented.");
                            if (callback != null) {
                                callback.onChanged(snapshot.getValue(Long.class));
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Logger.e("Failed to obtain incremental updated value. Error: %s", error.getMessage());
                        if (callback != null) {
                            callback.onChanged(null);
                        }
                    }
                });
    }

    /**
     * Reads the previous sync stamp, defaulting to 0, then overwrites it before the job is posted,
     * so the job receives the old value as lastSync. For example, a stored 1000 with upgrade 2000
     * gives the job lastSync 1000 and leaves 2000 stored, while a null upgrade stores 0.
     */
    private void postSyncFavourites(String key, boolean pull, @Nullable Long upgrade, DataSnapshot dataSnapshot) {
        long lastSync = preferenceApi.get(key, 0L);
        preferenceApi.put(key, upgrade != null ? upgrade : 0L);
        final FavouritesSync favouritesSync = new FavouritesSync(pull, upgrade, lastSync, appDatabase.favouriteDao(), dataSnapshot, onSync -> {
            // A null result from the job triggers a refresh event for the favourites list. Any
            // other result overwrites the whole remote Favourites node.
            if (onSync == null) {
                EventBus.getDefault().post(new BackupSyncEvent<>(BackupSyncEvent.Call.FAVOURITES_UPDATED));
                Logger.i("Post-refresh the favourites list.");
                return;
            }
            getReference(REMOTE_FAVOURITES)
                    .setValue(onSync)
                    .addOnSuccessListener(aVoid -> Logger.i("Local favourites pushed to the remote successfully."))
                    .addOnFailureListener(e -> Logger.e("Failed to push local favourites. Error: %s", e.getMessage()));
        });
        jobApi.postJob(favouritesSync);
    }

    /**
     * Same bookkeeping as postSyncFavourites, with the custom-sessions DAO, event and remote node.
     */
    private void postSyncCustomSessions(String key, boolean pull, @Nullable Long upgrade, DataSnapshot dataSnapshot) {
        long lastSync = preferenceApi.get(key, 0L);
        preferenceApi.put(key, upgrade != null ? upgrade : 0L);
        final CustomSessionsSync customSessionsSync = new CustomSessionsSync(pull, upgrade, lastSync, appDatabase.customSessionDao(), dataSnapshot, onSync -> {
            // A null result posts CUSTOM_SESSIONS_UPDATED. A non-null result replaces the remote
            // CustomSessions node.
            if (onSync == null) {
                EventBus.getDefault().post(new BackupSyncEvent<>(BackupSyncEvent.Call.CUSTOM_SESSIONS_UPDATED));
                Logger.i("Post-refresh the custom sessions list.");
                return;
            }
            getReference(REMOTE_CUSTOM_SESSIONS)
                    .setValue(onSync)
                    .addOnSuccessListener(aVoid -> Logger.i("Local custom sessions pushed to the remote successfully."))
                    .addOnFailureListener(e -> Logger.e("Failed to push local custom sessions. Error: %s", e.getMessage()));
        });
        jobApi.postJob(customSessionsSync);
    }

    /**
     * Resolves Completed/<userId>/<ref>. The user id is read on every call, so the target follows
     * whichever account is currently active.
     */
    private DatabaseReference getReference(String ref) {
        return FirebaseDatabase.getInstance()
                .getReference()
                .child(REMOTE_COMPLETED)
                .child(accountApi.getUserId())
                .child(ref);
    }

    private boolean isConnected() {
        return AppUtils.isNetworkConnected(context);
    }

    /**
     * Reports unavailable when any of the four checks fails. The warning is logged only when an
     * account check fails, so being signed in and verified but offline returns true without any
     * log.
     */
    private boolean isBackupUnavailable() {
        final boolean loaded = accountApi != null;
        final boolean authorisedUser = loaded && accountApi.isSingedIn();
        final boolean verifiedEmail = loaded && accountApi.isEmailVerified();
        final boolean networkConnected = isConnected();
        if (!loaded || !authorisedUser || !verifiedEmail) {
            Logger.w("Backup is not available: %s | %s | %s | %s", loaded, authorisedUser, verifiedEmail, networkConnected);
        }
        return !loaded || !authorisedUser || !verifiedEmail || !networkConnected;
    }

}
