/*
 * Builds one combined list of purchase models: every stored purchase record first, then the sync
 * rows that queryValid returns. The list goes to an optional observer and is also kept on the job,
 * so a caller that runs the job synchronously can read it through getResult.
 */
package com.melraren.peace.meditations.database.jobs.purchase;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;

import java.util.ArrayList;
import java.util.List;

public class QueryAllPurchases extends Job {

    private final AppDatabase appDatabase;
    private final Observer<List<PurchaseModel>> observer;
    /**
     * The list belongs to the job instance, and run appends to it without clearing it.
     */
    private final List<PurchaseModel> models = new ArrayList<>();

    public QueryAllPurchases(AppDatabase appDatabase, Observer<List<PurchaseModel>> observer) {
        this.appDatabase = appDatabase;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        PurchaseDao purchaseDao = appDatabase.purchaseDao();

        List<PurchaseRecord> purchaseRecords = purchaseDao.queryAll();
        List<PurchaseSync> purchaseSyncs = appDatabase.purchaseSyncDao().queryValid();

        for (PurchaseRecord record : purchaseRecords) {

            models.add(PurchaseModel.as(record));
        }

        for (PurchaseSync sync : purchaseSyncs) {

            models.add(PurchaseModel.as(sync));
        }

        if (observer != null) {

            observer.onChanged(models);
        }
    }

    /**
     * Returns the same list instance the observer received, not a copy; it is empty before run.
     */
    public List<PurchaseModel> getResult() {
        return models;
    }
}
