/*
 * Deletes stored purchase records of type "subs" through the purchase DAO each time the job runs,
 * after the base Job run step.
 */
package com.melraren.peace.meditations.database.work;

import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.job.Job;

/**
 * Work item to clean subscriptions
 */
public class CleanSubscriptions extends Job {

    @Override
    public void run() {
        super.run();
        AppServices.get(PeaceDatabase.class).purchaseDao().cleanType("subs");
    }
}
