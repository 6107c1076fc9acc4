/*
 * Builds the user's current and best streak for the selected streak type from stored results,
 * excluding research masters, and packs them into a StreakState. execute() decides where the
 * computation runs: on the main thread it posts the inner job to JobApi, otherwise it runs it on
 * the calling thread. The inner job writes the shared streakState field and then hands the same
 * object to the optional observer.
 */
package com.melraren.peace.meditations.api.streak;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.model.StreakResponse;
import com.melraren.peace.meditations.api.streak.model.StreakSequence;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

public class StreakHandler extends Job {

    private final StreakApi streakApi;
    private final Observer<StreakState> callback;
    private final JobApi jobApi;
    private final AppDatabase appDatabase;

    /**
     * Written only by the inner job and kept between runs; stays null until a run finds both a
     * current and a best streak.
     */
    private StreakState streakState;

    public StreakHandler(AppDatabase appDatabase, JobApi jobApi,
                         StreakApi streakApi, Observer<StreakState> callback) {
        this.streakApi = streakApi;
        this.callback = callback;
        this.jobApi = jobApi;
        this.appDatabase = appDatabase;
    }

    /**
     * Off the main thread the state returned is the one just computed; on the main thread the job
     * is only posted, so the returned value is whatever an earlier run left (possibly null) and
     * the fresh state arrives through the callback.
     */
    public StreakState execute() {
        if (UiUtils.isMainThread()) {
            jobApi.postJob(local);
        } else {
            local.run();
        }
        return streakState;
    }

    private final Job local = new Job() {
        @Override
        public void run() {
            super.run();
            // The size of this filtered list is passed as the last StreakState argument, so
            // research sessions are not counted there either.
            List<Result> results = appDatabase.resultsDao().queryAllExcept(ResearchConstants.RESEARCH_MASTER_IDS);
            StreakModel model = streakApi.createModel(results);
            StreakType selectedType = streakApi.getSelectedType();
            StreakResponse currentStreak = model.getCurrentStreak(selectedType);
            StreakSequence bestStreak = model.getBestStreak(selectedType);

            // If either streak is missing, streakState keeps its previous value and the callback
            // is not invoked.
            if (currentStreak == null || bestStreak == null) {
                // nothing is there
            } else {
                streakState = new StreakState(model, selectedType, currentStreak.getDays(),
                        currentStreak.isTodayCompleted(), bestStreak.getDays(),
                        bestStreak.getStartDay(), bestStreak.getEndDay(), results.size());
                if (callback != null) {
                    callback.onChanged(streakState);
                }
            }
        }
    };
}
