/*
 * Writes a batch of custom sessions through the DAO, reads the written rows back by the row ids
 * the insert returns, logs them and hands that list to an optional observer. The constructor only
 * stores its arguments, and all database work happens in run.
 */
package com.melraren.peace.meditations.database.jobs.custom;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.CustomSessionDao;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class PatchCustomSessions extends Job {

    private final Observer<List<CustomSession>> observer;
    private final List<CustomSession> customSessions;
    private final CustomSessionDao customSessionDao;

    public PatchCustomSessions(List<CustomSession> customSessions,
                               CustomSessionDao customSessionDao,
                               Observer<List<CustomSession>> observer) {

        this.customSessions = customSessions;
        this.customSessionDao = customSessionDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        // The returned row ids feed queryInserted, so the observer receives the rows as stored
        // rather than the objects that were passed in.
        long[] ids = customSessionDao.insertAll(customSessions);
        List<CustomSession> list = customSessionDao.queryInserted(ids);

        Logger.i("Custom sessions were inserted/updated. Count: %d. Coll: %s",
            ids.length, AppUtils.dumpCollection(list));

        // A null observer is allowed; the write and the log still happen, just without a callback.
        if (observer != null) {

            observer.onChanged(list);
        }
    }
}
