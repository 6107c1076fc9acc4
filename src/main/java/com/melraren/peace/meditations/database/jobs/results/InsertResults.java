/*
 * Stores a batch of post-session results, runs unlock verification, and then reports the rows that
 * were actually inserted. The list is turned into an array for the DAO's bulk insert, whose
 * returned row ids are used to read those same results back.
 */
package com.melraren.peace.meditations.database.jobs.results;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.unlock.UnlockVerifyJob;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class InsertResults extends Job {

    private final Context context;
    private final Observer<List<Result>> observer;
    private final List<Result> results;

    public InsertResults(Context context, List<Result> results, Observer<List<Result>> observer) {
        this.context = context;
        this.observer = observer;
        this.results = results;
    }

    @Override
    public void run() {
        super.run();
        ResultsDao resultsDao = AppServices.get(AppDatabase.class).resultsDao();
        Result[] resultArray = results.toArray(new Result[0]);

        Logger.i("Going to insert post-session results: %d", resultArray.length);
        long[] inserted = resultsDao.insertAll(resultArray);

        // run unlock verification after results are saved
        if (context != null) {
            // Calling run directly executes verification on this thread, after insertAll has
            // returned, so it always follows the insert.
            new UnlockVerifyJob(context).run();
        }

        // A null or empty id array skips the read-back, and an observer present then gets null
        // instead of a list. The local list here shadows the results field.
        if (observer != null && inserted != null && inserted.length > 0) {
            List<Result> results = resultsDao.queryInserted(inserted);
            Logger.i("Successfully inserted results: %d", results.size());
            observer.onChanged(results);
        } else if (observer != null) {
            observer.onChanged(null);
        }
    }
}
