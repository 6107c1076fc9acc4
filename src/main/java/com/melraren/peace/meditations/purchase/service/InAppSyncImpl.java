/*
 * Implements purchase sync by building jobs around the purchase-sync DAO and the database. Most
 * operations post those jobs through JobApi, while the list form of patch and cleanUpDuplicates do
 * their work on the caller's thread. Network state is read once per call, before a job is built.
 * Restore first asks the backup API to pull remote purchases and posts the restore job from that
 * pull's completion callback. Progress is reported through the nested VerifyCallback and
 * RestoreCallback interfaces.
 */
package com.melraren.peace.meditations.purchase.service;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.service.job.InAppCheckLocal;
import com.melraren.peace.meditations.purchase.service.job.InAppPatchJob;
import com.melraren.peace.meditations.purchase.service.job.InAppRestoreJob;
import com.melraren.peace.meditations.purchase.service.job.InAppVerifyJob;
import com.melraren.peace.meditations.purchase.service.model.RemotePurchase;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppSyncImpl implements InAppSyncApi {

    private final JobApi jobApi;
    private final AppDatabase appDatabase;
    private final BackupApi backupApi;
    private final PreferenceApi preferenceApi;
    private final PurchaseApi purchaseApi;
    private final AccountApi accountApi;

    public InAppSyncImpl(BackupApi backupApi,
                         AccountApi accountApi,
                         JobApi jobApi,
                         PurchaseApi purchaseApi,
                         PreferenceApi preferenceApi,
                         AppDatabase appDatabase) {
        this.backupApi = backupApi;
        this.accountApi = accountApi;
        this.jobApi = jobApi;
        this.purchaseApi = purchaseApi;
        this.preferenceApi = preferenceApi;
        this.appDatabase = appDatabase;
    }

    @Override
    public void patch(PurchaseModel... models) {
        // The job's constructor already skips models that are not purchased, so the posted job may
        // have nothing to insert.
        jobApi.postJob(new InAppPatchJob(appDatabase.purchaseSyncDao(), models));
    }

    @Override
    public void patch(List<RemotePurchase> remotePurchaseList) {
        // Runs the patch job directly instead of posting it, so the insert has finished when this
        // method returns.
        new InAppPatchJob(appDatabase.purchaseSyncDao(), remotePurchaseList).run();
    }

    @Override
    public void verify(Context context,
                       VerifyCallback verifyCallback,
                       boolean forceSync) {
        // Connectivity is captured at call time and handed to the job; a change before the job
        // runs is not seen by it.
        boolean isConnectionOk = AppUtils.isNetworkConnected(context);
        jobApi.postJob(new InAppVerifyJob(
                purchaseApi,
                appDatabase.purchaseSyncDao(),
                preferenceApi,
                isConnectionOk,
                forceSync,
                verifyCallback
        ));
    }

    @Override
    public void shouldRestoreLocalPurchases(Context context, Observer<Boolean> callback) {
        boolean isConnectionOk = AppUtils.isNetworkConnected(context);
        // Offline or signed-in users get false at once, on the caller's thread, without a database
        // read.
        if (!isConnectionOk) {
            Logger.i("Network is not reachable to restore local purchase.");
            callback.onChanged(false);
            return;
        }

        if (accountApi.isSingedIn()) {
            Logger.i("Restore local purchase is not available since user is signed.");
            callback.onChanged(false);
            return;
        }

        // Otherwise the answer arrives later, from the posted check job.
        jobApi.postJob(new InAppCheckLocal(appDatabase, callback));
    }

    @Override
    public void restore(Context context, RestoreCallback callback) {
        // Without network only onRestoreNetwork fires: onRestoreStart is not called and nothing is
        // pulled.
        if (!AppUtils.isNetworkConnected(context)) {
            if (null != callback) {
                callback.onRestoreNetwork();
            }
            return;
        }
        if (null != callback) {
            callback.onRestoreStart();
        }
        Logger.i("Going to pull remote purchases. Patch job involved.");
        // The restore job is posted whatever the pull's result was; the result is only logged.
        backupApi.pullPurchases(result -> {
            Logger.i("Pull remote. Success: %s", result);
            jobApi.postJob(new InAppRestoreJob(preferenceApi, appDatabase.purchaseSyncDao(), callback));
        });
    }

    @Override
    public void cleanUpDuplicates() {
        // Keeps the first row of each group of equal rows in query order and marks later ones as
        // duplicates, comparing each row with every kept row. Example: rows A, B, A2 where A2
        // equals A keep A and B and delete A2.
        final List<PurchaseSync> kept = new ArrayList<>();
        final List<PurchaseSync> duplicates = new ArrayList<>();
        for (PurchaseSync purchase : appDatabase.purchaseSyncDao().queryAll()) {
            boolean repeated = false;
            for (PurchaseSync other : kept) {
                // Using |= keeps scanning after a match; the outcome is the same as stopping at
                // the first equal row.
                repeated |= other.compareForEquality(purchase);
            }
            (repeated ? duplicates : kept).add(purchase);
        }
        if (!duplicates.isEmpty()) {
            appDatabase.purchaseSyncDao().delete(duplicates.toArray(new PurchaseSync[0]));
            Logger.i("Removed duplicated purchases. Size: %d", duplicates.size());
        }
    }

    public interface VerifyCallback {
        void onVerifyStart();

        void onVerifyEmpty();

        void onVerifyEnd();
    }

    /**
     * onRestoreNetwork and onRestoreStart are called from restore, while onRestoreEmpty and
     * onRestoreDone come from the restore job; every call site allows a null callback.
     */
    public interface RestoreCallback {
        void onRestoreStart();

        void onRestoreEmpty();

        void onRestoreDone();

        void onRestoreNetwork();
    }
}
