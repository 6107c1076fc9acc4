/*
 * Decides whether purchases kept only on this device can be restored and reports the answer to an
 * Observer. It reads the billing-local and non-local sync queries plus the billing purchase table,
 * then answers true only when the purchase table is empty, the billing-local query has rows and
 * the non-local query has none.
 */
package com.melraren.peace.meditations.purchase.service.job;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class InAppCheckLocal extends Job {

    private final AppDatabase appDatabase;

    private Observer<Boolean> callback;

    public InAppCheckLocal(AppDatabase appDatabase,
                           Observer<Boolean> callback) {
        this.appDatabase = appDatabase;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to check local non-active purchases");

        boolean result;
        PurchaseSyncDao purchaseSyncDao = appDatabase.purchaseSyncDao();
        List<PurchaseSync> billingList = purchaseSyncDao.queryBillingLocal();
        Logger.i("Non-active billing local: %d.", billingList.size());
        List<PurchaseSync> localList = purchaseSyncDao.queryBillingNonLocal();
        Logger.i("Non-billing local: %d.", localList.size());

        List<PurchaseRecord> purchaseList = appDatabase.purchaseDao().queryAll();
        Logger.i("Billing local: %d.", purchaseList.size());

        // Example: 0 purchase records, 2 billing-local rows and 0 non-local rows give true; one
        // purchase record or one non-local row makes it false.
        result = purchaseList.isEmpty() && !billingList.isEmpty() && localList.isEmpty();
        Logger.i("Status: %s", result);
        if (null != callback) {
            callback.onChanged(result);
        }
        // Dropping the reference after the first call means a second run of this job answers
        // nobody.
        callback = null;
    }
}
