/*
 * Turns purchases from one of two sources into PurchaseSync rows when the job is built and inserts
 * them all in one call when it runs. Remote purchases copy token, sku and sku type and are kept
 * only if the row reports itself valid and the sku is not an iOS one. Store models are kept only
 * if purchased; their type is derived from the product id and their billing-local flag is copied.
 * After inserting, the job logs the inserted count against the table total.
 */
package com.melraren.peace.meditations.purchase.service.job;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.service.model.RemotePurchase;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppPatchJob extends Job {

    private final PurchaseSyncDao purchaseSyncDao;

    /**
     * Filled only by the constructors; run only reads it.
     */
    private final List<PurchaseSync> purchaseSyncList = new ArrayList<>();

    public InAppPatchJob(PurchaseSyncDao purchaseSyncDao,
                         List<RemotePurchase> remotes) {
        this.purchaseSyncDao = purchaseSyncDao;

        for (RemotePurchase remote : remotes) {
            PurchaseSync sync = new PurchaseSync();
            sync.setToken(remote.getToken());
            sync.setSku(remote.getSku());
            sync.setSkuType(remote.getSkuType());

            // Invalid or iOS remote rows are logged and dropped here, so they never reach the
            // insert.
            if (sync.isValid() && !PurchaseType.isIOS(sync.getSku())) {
                purchaseSyncList.add(sync);
            } else {
                Logger.w("Remote purchase is not valid: %s", remote.toString());
            }
        }
    }

    public InAppPatchJob(PurchaseSyncDao purchaseSyncDao, PurchaseModel[] models) {
        this.purchaseSyncDao = purchaseSyncDao;

        for (PurchaseModel model : models) {
            if (!model.isPurchased()) {
                Logger.w("Skip non purchased item; %s", model.getProductId());
                continue;
            }

            PurchaseSync sync = new PurchaseSync();
            sync.setToken(model.getToken());
            sync.setSku(model.getProductId());
            sync.setSkuType(PurchaseType.defineType(model.getProductId()));
            sync.setBillingLocal(model.isBillingLocal());
            purchaseSyncList.add(sync);
        }
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to patch: %d", purchaseSyncList.size());
        // An empty list returns early, so the DAO is never called with an empty array.
        if (purchaseSyncList.isEmpty()) {
            Logger.i("No local items to patch.");
            return;
        }

        // Room returns one row id per item passed; how rows that clash with existing ones are
        // handled depends on the DAO's insert settings.
        long[] inserted = purchaseSyncDao.insert(purchaseSyncList.toArray(new PurchaseSync[0]));
        int count = purchaseSyncDao.queryAll().size();
        Logger.i("Local patch. Inserted: %d. All: %d", inserted.length, count);
    }
}
