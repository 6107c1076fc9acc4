/*
 * Turns completed sessions from the server into Result rows, adds the rows that ResearchMapper
 * derives from them, and stores them all with one ResultsDao.insertAll call. The callback gets
 * false when there is nothing to insert and true once an insert has run.
 */
package com.melraren.peace.meditations.api.research.data;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

public class PullResearchResults extends Job {
    private final ResultsDao resultsDao;
    private final List<Complete> sessions;
    private final Observer<Boolean> callback;

    public PullResearchResults(ResultsDao resultsDao,
                               List<Complete> sessions,
                               Observer<Boolean> callback) {
        this.resultsDao = resultsDao;
        this.sessions = sessions;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // A null or empty list ends the job before any database work, so the DAO is never called
        // with an empty array.
        if (sessions == null || sessions.isEmpty()) {
            if (callback != null) callback.onChanged(false);
            return;
        }
        List<Result> serverResults = new LinkedList<>();
        for (Complete session : sessions) {
            serverResults.add(session.asResult());
        }
        // Mapping sees only the server rows, because it runs before the merge; for example, 3
        // sessions that yield 2 mapped rows give 5 rows to insert.
        List<Result> mappedResults = ResearchMapper.getInstance().mapResults(serverResults);
        serverResults.addAll(mappedResults);
        Result[] primitiveResults = serverResults.toArray(new Result[0]);
        Logger.i("Insert results: %d, Mapped: %d, All: %d. Insert: %d",
                sessions.size(), mappedResults.size(), serverResults.size(),
                primitiveResults.length);
        long[] ids = resultsDao.insertAll(primitiveResults);
        // A count of returned ids that differs from the number of rows is only logged, and the
        // callback below still gets true.
        if (ids.length != primitiveResults.length) {
            Logger.e("Error inserting research server results. Expected: %1d, Actual: %2d",
                    primitiveResults.length, ids.length);
        } else {
            Logger.i("Inserted %d research server results", ids.length);
        }
        if (callback != null) callback.onChanged(true);
    }
}
