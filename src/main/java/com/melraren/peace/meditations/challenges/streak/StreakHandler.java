/*
 * Computes the one-per-day streak state from the stored results and reports it as a StreakState.
 * Off the main thread, execute runs the computation inline; on the main thread it hands the job to
 * JobApi instead. Either way the job stores the state in streakState and, when a callback was
 * given, passes the state to it.
 */
package com.melraren.peace.meditations.challenges.streak;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

public class StreakHandler extends Job {
    private final Job local = new Job() {
        @Override
        public void run() {
            super.run();

            // Loads every result except those matched by RESEARCH_MASTER_IDS; the size of this
            // list is passed to StreakState as its last argument.
            List<Result> results = appDatabase.resultsDao().queryAllExcept(ResearchConstants.RESEARCH_MASTER_IDS);
            StreakManager streakManager = new StreakManager(results);
            CurrentStreakResponse current = streakManager.getCurrentStreak(StreakType.ONE_PER_DAY);
            BestStreakResponse best = streakManager.getBestStreak(StreakType.ONE_PER_DAY);
            streakState = new StreakState(
                    current.getDays(),
                    current.isCompleted(),
                    best.getDays(),
                    best.getStartDay(),
                    best.getEndDay(),
                    results.size()
            );

            if (callback != null) {
                callback.onChanged(streakState);
            }
        }
    };

    private final Observer<StreakState> callback;
    private final JobApi jobApi;
    private final AppDatabase appDatabase;

    private StreakState streakState;

    public StreakHandler(Observer<StreakState> callback) {
        this.callback = callback;
        this.jobApi = AppServices.get(JobApi.class);
        this.appDatabase = AppServices.get(AppDatabase.class);
    }

    /**
     * Off the main thread this returns the freshly computed state. On the main thread it returns
     * whatever streakState held when postJob returned, which may be an earlier value or null, so
     * callers there should use the callback.
     */
    public StreakState execute() {
        if (UiUtils.isMainThread()) {
            jobApi.postJob(local);
        } else {
            local.run();
        }
        return streakState;
    }
}
