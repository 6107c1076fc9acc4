/*
 * Inserts a batch of Unlock rows through UnlockDao as a background Job, logging how many were
 * requested and how many ids came back. It can also report to an optional observer whether the
 * insert produced any ids.
 */
package com.melraren.peace.meditations.database.jobs.unlock;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.UnlockDao;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.utils.Logger;

public class InsertUnlock extends Job {

    private final UnlockDao unlockDao;
    private final Observer<Boolean> observer;
    private final Unlock[] insertion;

    public InsertUnlock(UnlockDao unlockDao, Unlock[] insertion) {
        // Passes a null observer, so run() skips the callback and only logs.
        this(unlockDao, null, insertion);
    }

    public InsertUnlock(UnlockDao unlockDao, Observer<Boolean> observer, Unlock... insertion) {
        this.unlockDao = unlockDao;
        this.observer = observer;
        this.insertion = insertion;
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to insert unlocks: %d", insertion.length);
        long[] unlockIds = unlockDao.insertAll(insertion);
        Logger.i("Inserted unlocks: %d", unlockIds.length);

        if (observer != null) {
            // True only when insertAll returned a non-empty id array; the individual ids are not
            // checked.
            observer.onChanged(unlockIds.length > 0);
        }
    }
}
