/*
 * Clears sync state that should not outlive a logout: runs the DAO's logout delete, deletes all
 * iOS rows, then clears the stored iOS receipt. The remaining row count is only logged.
 */
package com.melraren.peace.meditations.purchase.service.job;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.utils.Logger;

public class InAppLogoutJob extends Job {

    private final PreferenceApi preferenceApi;
    private final AppDatabase appDatabase;

    public InAppLogoutJob(PreferenceApi preferenceApi,
                          AppDatabase appDatabase) {
        this.preferenceApi = preferenceApi;
        this.appDatabase = appDatabase;
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to delete non-local & ios purchases on logout");

        PurchaseSyncDao dao = appDatabase.purchaseSyncDao();
        dao.deleteOnLogout();
        dao.deleteAllIOS();
        // InAppRestoreJob reads this same key to decide whether an iOS receipt exists, so after
        // logout a restore treats iOS as empty.
        preferenceApi.clear("uk.co.serenity.guided.meditation.ios.receipt.key");


        Logger.i("Done. Billing purchase sync: %d.", dao.queryAll().size());
    }
}
