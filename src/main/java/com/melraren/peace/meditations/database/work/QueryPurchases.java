/*
 * Reads every purchase record through the purchase DAO when the job runs and hands the list to the
 * observer given at construction, if there is one.
 */
package com.melraren.peace.meditations.database.work;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.List;

/**
 * Query all purchases from database.
 */
public class QueryPurchases extends Job {

    private Observer<List<PurchaseRecord>> observer;

    public QueryPurchases(Observer<List<PurchaseRecord>> observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        List<PurchaseRecord> purchases = AppServices.get(PeaceDatabase.class).purchaseDao().queryAll();

        // With a null observer the records are still queried, but the list is discarded.
        if (observer != null)
            observer.onChanged(purchases);
    }
}
