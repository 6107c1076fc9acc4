/*
 * Marks all stored results as ignored through a single DAO call and then, if an observer was
 * supplied, reports true to it.
 */
package com.melraren.peace.meditations.database.jobs.results;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.utils.Logger;

public class IgnoreAllResults extends Job {

    private final ResultsDao resultsDao;
    private final Observer<Boolean> observer;

    public IgnoreAllResults(ResultsDao resultsDao, Observer<Boolean> observer) {
        this.resultsDao = resultsDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        resultsDao.ignoreAll();
        Logger.i("All completed results where ignored");
        // The observer is optional; without it the job only updates the database and logs.
        if (observer != null) {
            observer.onChanged(true);
        }
    }
}
