/*
 * Builds a display list of stored purchases for the UI and hands it to an Observer. Each row from
 * queryValidAndOffline becomes a ValidPurchase with a readable name and the row's verified and
 * offline flags. Names come from patchPurchaseItem, which first searches the purchase items from
 * PurchaseApi for one whose products contain the sku. If none matches, it falls back on
 * PurchaseType: a subscription title, an upfront-years string or the full-upgrade string. The raw
 * sku is the last resort.
 */
package com.melraren.peace.meditations.purchase.service.job;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualItem;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.service.model.ValidPurchase;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppQueryValidJob extends Job {

    private final PurchaseApi purchaseApi;
    private final PurchaseSyncDao purchaseSyncDao;
    private final Context context;

    private Observer<List<ValidPurchase>> callback;

    public InAppQueryValidJob(Context context,
                              PurchaseApi purchaseApi,
                              PurchaseSyncDao purchaseSyncDao,
                              Observer<List<ValidPurchase>> callback) {
        this.context = context;
        this.purchaseApi = purchaseApi;
        this.purchaseSyncDao = purchaseSyncDao;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to query valid purchases");

        List<PurchaseSync> list = purchaseSyncDao.queryValidAndOffline();
        Logger.i("Valid: %d.", list.size());

        List<ValidPurchase> purchaseList = new ArrayList<>();
        // Fetched once before the loop, so every row is matched against the same item list.
        List<PurchaseIndividualItem> items = purchaseApi.getPurchaseItems();
        for (PurchaseSync sync : list) {
            boolean isOffline = sync.isOffline();
            boolean isVerified = sync.isVerified();

            String purchaseName = patchPurchaseItem(context, sync.getSku(), items);

            purchaseList.add(new ValidPurchase(purchaseName, isVerified, isOffline));
        }

        // Null-checked and then cleared, so the list is delivered at most once per job.
        if (null != callback) {
            callback.onChanged(purchaseList);
        }
        callback = null;
    }

    private String patchPurchaseItem(Context context, String sku, List<PurchaseIndividualItem> items) {
        for (PurchaseIndividualItem item : items) {
            // A null sku skips every item match and falls through to PurchaseType.with(null).
            if (null != sku && item.getPurchaseType().getProducts().contains(sku)) return item.getTitle(context);
        }
        // if no match so far
        PurchaseType type = PurchaseType.with(sku);
        if (type.isSub()) {
            return type.subscriptionTitle(context);
        } else if (type.isUpfront()) {
            // Example: an upfront sku whose type reports 3 years, with no matching item, is shown
            // as the upfront_years string filled with 3.
            return context.getString(R.string.upfront_years, type.getUpfrontYears());
        } else if (type.isAll()) {
            return context.getString(R.string.full_upgrade_plan);
        }
        // Reached only when no item matched and the type is none of sub, upfront or all; the name
        // is null when the sku was null.
        return sku;
    }

}
