/*
 * Background startup job that first runs InAppVerifyJob.populateVerified with the purchase sync
 * DAO and the activity's purchase API. It then moves to the UI thread to start a database sync
 * tagged STARTUP.
 */
package com.melraren.peace.meditations.home;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.purchase.service.job.InAppVerifyJob;

class StartupSyncJob extends Job {

    final HomeActivity activity;

    StartupSyncJob(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // check billing
        InAppVerifyJob.populateVerified(
                AppServices.get(AppDatabase.class).purchaseSyncDao(),
                HomeActivity.getPurchaseApi(activity));

        // sync db
        activity.runOnUiThread(() -> {
            // The activity's state can change between posting and running, so the sync is skipped
            // when HomeActivity.isNonActive returns true.
            if (HomeActivity.isNonActive(activity)) {
                return;
            }

            HomeActivity.syncDatabase(activity, "STARTUP", false);
        });
    }
}
