/*
 * Restores stored Android purchases so each one looks unverified and unsynced again. It reads the
 * rows from query(false) and the stored iOS receipt, and if both are empty it reports
 * onRestoreEmpty and stops. Otherwise valid Android rows are reactivated with their verified and
 * offline flags and all time fields zeroed. Invalid or iOS rows are deleted, then every iOS row is
 * removed and onRestoreDone is reported, even when only the receipt was present.
 */
package com.melraren.peace.meditations.purchase.service.job;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.service.InAppSyncImpl;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppRestoreJob extends Job {

    private final PreferenceApi preferenceApi;
    private final PurchaseSyncDao purchaseSyncDao;
    private InAppSyncImpl.RestoreCallback callback;

    public InAppRestoreJob(PreferenceApi preferenceApi,
                           PurchaseSyncDao purchaseSyncDao,
                           InAppSyncImpl.RestoreCallback callback) {
        this.preferenceApi = preferenceApi;
        this.purchaseSyncDao = purchaseSyncDao;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();

        List<PurchaseSync> all = purchaseSyncDao.query(false);
        String iosReceipt = preferenceApi.get("uk.co.serenity.guided.meditation.ios.receipt.key", null);

        boolean isEmptyAndroid = all.isEmpty();
        boolean isEmptyIos = TextUtils.isEmpty(iosReceipt);
        // Example: no rows and no receipt end here; no rows but a stored receipt continues and
        // still reaches onRestoreDone.
        if (isEmptyAndroid && isEmptyIos) {
            Logger.i("Noting to restore.");
            if (null != callback) {
                callback.onRestoreEmpty();
            }
            callback = null;
            return;
        }

        // Reactivate valid Android entries; collect invalid or iOS ones for removal
        List<PurchaseSync> broken = new ArrayList<>();
        for (PurchaseSync sync : all) {
            // Broken rows stay in the list that is updated below, because the whole list is
            // written back, and are deleted afterwards.
            if (!sync.isValid() || PurchaseType.isIOS(sync.getSku())) {
                broken.add(sync);
                continue;
            }

            // Active, unverified and not offline marks the row for a fresh check, with no
            // carried-over dates.
            sync.setActive(true);
            sync.setVerified(false);
            sync.setOffline(false);

            // reset all time-based fields
            sync.setStartTime(0);
            sync.setExpiryTime(0);
            sync.setNextSyncPeriod(0);
        }

        if (!all.isEmpty()) {
            purchaseSyncDao.update(all.toArray(new PurchaseSync[0]));

            Logger.i("Android restore updated: %d", all.size());
        } else {
            Logger.i("No local android items.");
        }

        if (!broken.isEmpty()) {
            purchaseSyncDao.delete(broken.toArray(new PurchaseSync[0]));

            Logger.i("Android broken removed: %d", broken.size());
        }

        // Also reaches iOS rows that query(false) did not return, beyond those already deleted as
        // broken.
        purchaseSyncDao.deleteAllIOS();
        // The receipt is only logged here; unlike logout, this job leaves the preference in place.
        Logger.i("iOS receipt is empty? > %s", TextUtils.isEmpty(iosReceipt));

        if (null != callback) {
            callback.onRestoreDone();
        }
        // Cleared after the single report, so rerunning the job calls back nobody.
        callback = null;
    }
}
