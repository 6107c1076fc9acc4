/*
 * Builds challenge records from the raw challenge set, the masters and the stored session results,
 * then inserts them and posts unlocks. The constructor takes its inputs from the caller and
 * fetches the database, unlock and job services from AppServices. Callers use execute(), which
 * either queues or runs the one job. The job parses, hands the parsed array to InsertChallenge
 * together with the raw set and the item list, and then posts unlocks. An insert observer may
 * store the first challenge as the result.
 */
package com.melraren.peace.meditations.progress.challenges;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.jobs.InsertChallenge;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;
import java.util.Set;

public class ChallengeHandler {
    private final boolean notify;
    private final List<Master> masters;
    private final Set<Challenge> rawChallenges;
    private final List<ChallengeItem> challenges;
    private final StreakState streakState;

    private final AppDatabase appDatabase;
    private final UnlockApi unlockApi;
    private final JobApi jobApi;

    /**
     * Written only by insertObserver and only when notify is true, so it stays null when notify is
     * false or nothing was inserted.
     */
    private Challenge result;

    public ChallengeHandler(
        boolean notify,
        List<Master> masters,
        Set<Challenge> rawChallenges,
        List<ChallengeItem> challenges,
        StreakState streakState
    ) {
        this.notify = notify;
        this.masters = masters;
        this.rawChallenges = rawChallenges;
        this.challenges = challenges;
        this.streakState = streakState;
        appDatabase = AppServices.get(AppDatabase.class);
        unlockApi = AppServices.get(UnlockApi.class);
        jobApi = AppServices.get(JobApi.class);
    }

    public Challenge execute() {
        // On the main thread the job is handed to jobApi instead of run here, because it queries
        // the database; off the main thread it runs inline before execute returns.
        if (UiUtils.isMainThread()) jobApi.postJob(handleChallengeJob);
        else handleChallengeJob.run();

        // Returns whatever result holds at this point, so a queued job that has not finished yet
        // leaves it at its earlier value.
        return result;
    }

    private void setResult(Challenge challenge) {
        result = challenge;
    }

    private final Job handleChallengeJob = new Job() {
        @Override
        public void run() {
            super.run();
            // Results belonging to the research master ids are left out, so they never feed the
            // challenge parse.
            List<Result> results = appDatabase
                .resultsDao()
                .queryAllExcept(ResearchConstants.RESEARCH_MASTER_IDS);

            ChallengeParser parser = new ChallengeParser(
                rawChallenges,
                masters,
                results
            );
            Challenge[] challenges = parser.parse(notify, streakState);

            // A null or empty parse returns early, so neither the insert nor the unlock post
            // happens for that run.
            if (challenges == null || challenges.length == 0) {
                Logger.i("No challenges to insert.");
                return;
            } else Logger.i("Challenges to insert: " + challenges.length);

            Observer<Boolean> insertObserver =
                inserted -> {
                    Logger.i("Inserted challenges: %s.", inserted);
                    if (notify) {
                        Challenge challenge = null;
                        // Only the first parsed challenge is reported, and only when the insert
                        // reported true; a null or false value leaves the result null.
                        if (inserted != null && inserted)
                            challenge = challenges[0];

                        // The description is resolved against the masters before the challenge is
                        // handed back to the caller.
                        if (challenge != null) challenge.resolveDescription(
                            masters
                        );
                        setResult(challenge);
                    }
                };

            InsertChallenge insertChallenge = new InsertChallenge(
                appDatabase.challengeDao(),
                insertObserver,
                challenges,
                rawChallenges,
                ChallengeHandler.this.challenges
            );
            insertChallenge.run();
            // Runs after the insert call with the full parsed array, whatever the observer
            // reported.
            unlockApi.postUnlock(masters, challenges);
        }
    };
}
