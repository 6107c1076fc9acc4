/*
 * Removes a product's rows from both the purchase table and the purchase sync table by product id,
 * then logs how many rows each table still holds. The DAOs are resolved in the constructor, so the
 * database must be reachable through AppServices when the job is created, not only when it runs.
 */
package com.melraren.peace.meditations.database.jobs.purchase;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.utils.Logger;

public class DeletePurchase extends Job {
    private final String productId;
    private final PurchaseDao purchaseDao;
    private final PurchaseSyncDao purchaseSyncDao;

    public DeletePurchase(String productId) {
        this.productId = productId;

        AppDatabase appDatabase = AppServices.get(AppDatabase.class);

        purchaseDao = appDatabase.purchaseDao();
        purchaseSyncDao = appDatabase.purchaseSyncDao();
    }

    @Override
    public void run() {
        super.run();

        // Any exception from the deletes or counts is caught and only logged, so the caller gets
        // no signal; if the first delete throws, the sync delete is skipped.
        try {

            purchaseDao.delete(productId);
            purchaseSyncDao.delete(productId);

            // The two numbers are the purchase record count, then the sync count, separated by a
            // pipe.
            Logger.i("Purchase records after: %d|%d", purchaseDao.count(), purchaseSyncDao.count());

        } catch (Exception e) {

            Logger.e("Error deleting purchase. Msg: %s", e.getMessage());
        }
    }
}
