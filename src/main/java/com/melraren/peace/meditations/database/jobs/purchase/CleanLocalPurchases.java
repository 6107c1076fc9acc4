/*
 * Clears stored purchase rows of the "subs" and "inapp" types. The purchase DAO is looked up
 * through AppServices when the job runs, not taken in a constructor, and nothing is reported back
 * to a caller.
 */
package com.melraren.peace.meditations.database.jobs.purchase;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;

public class CleanLocalPurchases extends Job {

    @Override
    public void run() {
        super.run();

        PurchaseDao purchaseDao = AppServices.get(AppDatabase.class).purchaseDao();

        purchaseDao.cleanType("subs");
        purchaseDao.cleanType("inapp");
    }
}
