/*
 * Stores one or more purchase records, then re-reads them by the returned row ids and passes that
 * list to an optional observer. The observer can receive the stored rows, an empty list when no
 * ids come back, or null when an exception was thrown, so callers must handle null. The DAO is
 * looked up through AppServices on each run.
 */
package com.melraren.peace.meditations.database.jobs.purchase;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InsertPurchase extends Job {

    private final Observer<List<PurchaseRecord>> observer;
    private final PurchaseRecord[] purchases;

    /**
     * Purchases are varargs, so calling with none gives an empty array rather than null.
     */
    public InsertPurchase(Observer<List<PurchaseRecord>> observer, PurchaseRecord... purchases) {
        this.observer = observer;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        super.run();

        PurchaseDao purchaseDao = AppServices.get(AppDatabase.class).purchaseDao();

        try {

            // queryAll loads every record here only to log the count before the insert.
            Logger.i("Current purchase records count: %d", purchaseDao.queryAll().size());

            long[] ids = purchaseDao.insertAll(purchases);

            // One check covers two cases: with no observer the job returns without the read-back
            // query, and with an observer but ids of length 0 it sends an empty list and skips the
            // query.
            if (observer == null || ids == null || ids.length <= 0) {

                if (observer != null) {
                    Logger.i("No purchases inserted.");
                    observer.onChanged(new ArrayList<>());
                }

                return;
            }

            List<PurchaseRecord> ret = purchaseDao.query(ids);

            // "all" is the full table size after the insert, and "after" is the number of rows
            // just read back by id.
            Logger.i("Purchase records all: %d. after: %d", purchaseDao.queryAll().size(), ret.size());

            observer.onChanged(ret);

        } catch (Exception e) {
            // On failure the observer gets null instead of a list, which separates an error from
            // an insert that produced no ids.
            Logger.logEx(e, "Error inserting purchases");

            if (observer != null) {
                observer.onChanged(null);
            }

            e.printStackTrace();
        }
    }
}
