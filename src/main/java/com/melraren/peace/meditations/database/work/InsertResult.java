/*
 * Builds a Result row from the constructor's ids, lock and duration, stamps it with formatted time
 * and date strings, inserts it through the results DAO and reports the outcome to an optional
 * observer. The observer is called on whatever thread runs the job. It receives the row read back
 * by its new id, or null when the insert returned no id.
 */
package com.melraren.peace.meditations.database.work;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.settings.backup.BackupUtils;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.Date;

/**
 * Insert {@link Result} into database.
 */
public class InsertResult extends Job {

    private final Observer<Result> observer;

    private final String lock;

    private final int masterId, packId, sessionId;

    private final long duration;

    public InsertResult(Observer<Result> observer,
                        int masterId,
                        int packId,
                        int sessionId,
                        String lock,
                        long duration) {

        this.observer = observer;
        this.masterId = masterId;
        this.packId = packId;
        this.sessionId = sessionId;
        this.lock = lock;
        this.duration = duration;
    }

    @Override
    public void run() {
        super.run();

        ResultsDao dao = AppServices.get(PeaceDatabase.class).resultsDao();

        Result result = new Result();
        result.setMasterId(masterId);
        result.setPackId(packId);
        result.setSessionId(sessionId);
        result.setDuration(duration);
        result.setLock(lock);

        // The Date is built from the date value the new Result already holds, so both formatted
        // strings describe the same instant as the entity itself.
        Date date = new Date(result.getDate());
        result.setTimeOS(BackupUtils.TIME_FORMATTER.format(date));
        result.setDateOS(BackupUtils.DATE_FORMATTER.format(date));

        Logger.i("Inserting result: " + result.toString());

        long[] ids = dao.insertAll(result);

        // Reading back by ids[0] hands the observer the row as the database holds it; a null or
        // empty id array sends null instead.
        if (observer != null && ids != null && ids.length > 0) {
            observer.onChanged(dao.query(ids[0]));
        } else if (observer != null) {
            observer.onChanged(null);
        }
    }
}
