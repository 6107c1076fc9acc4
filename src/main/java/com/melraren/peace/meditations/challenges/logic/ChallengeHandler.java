/*
 * Finds challenges the user has earned but that are not yet stored, saves them and posts unlocks
 * for them. execute runs one job, on a JobApi worker when called from the main thread and inline
 * otherwise. The job reads all results except research master packs, passes them with the known
 * challenges and masters to ChallengeParser, and stops if nothing new comes back. Otherwise
 * InsertChallenge stores the new challenges alongside the known set and item list, and UnlockApi
 * is told about them. When notify is set, the insert callback keeps the first new challenge, with
 * its description resolved, as the value execute returns.
 */
package com.melraren.peace.meditations.challenges.logic;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.jobs.InsertChallenge;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;
import java.util.Set;

/**
 * Handler for process challenges from user sessions: parse existed data for additional challenges
 * <p>
 * stage process:<br>
 * 1) parse data from the db to
 * detect which challenges are the missing<br>
 * 2) insert result challenges into db for
 * save it for the future<br>
 * 3) unlock items for the new challenges;
 * if notify is set, the first inserted
 * challenge is kept as the result<br>
 */
public class ChallengeHandler {

    /**
     * Comes from fromWidget and is also passed to the parser as fromLatest. Widget runs therefore
     * count only current-streak goals, and only those runs record a result.
     */
    private final boolean notify;

    private final List<Master> masters;

    private final Set<Challenge> rawChallenges;

    private final List<ChallengeItem> challenges;

    private final StreakApi streakApi;

    private final AppDatabase appDatabase;

    private final UnlockApi unlockApi;

    private final JobApi jobApi;

    /**
     * Written only by the insert callback and read by execute. It is set only when notify is set,
     * and a failed or unreported insert sets it to null.
     */
    private Challenge result;

    private final Job handleChallengeJob = new Job() {
        @Override
        public void run() {
            super.run();

            /* get results from db excluding research master packs */
            var noInclude = appDatabase.resultsDao().queryAllExcept(ResearchConstants.RESEARCH_MASTER_IDS);

            var parser = new ChallengeParser(rawChallenges, masters, noInclude);
            var challenges = parser.parse(streakApi, notify);

            if (challenges == null
                    || challenges.length == 0) {
                Logger.i("No challenges to insert.");

                return;
            }

            Logger.i("Challenges to insert: " + challenges.length);
            final var onInsert = (Observer<Boolean>) aBoolean -> {
                Logger.i("Inserted challenges: %s.", aBoolean);

                /* notify only first item if it's inserted */
                if (notify) {
                    Challenge resolved = null;
                    if (aBoolean != null
                            && aBoolean) resolved = challenges[0];
                    if (resolved != null) resolved.resolveDescription(masters);

                    setResult(resolved);
                }
            };

            /* save patched challenges */
            final var insert = new InsertChallenge(appDatabase.challengeDao(), onInsert,
                    challenges, rawChallenges, ChallengeHandler.this.challenges);
            insert.run();

            // Unlocks are posted as soon as insert.run() returns, using the same array, whatever
            // the callback reported.
            unlockApi.postUnlock(masters, challenges);
        }
    };

    public ChallengeHandler(final boolean fromWidget,
                            final List<Master> masters,
                            final Set<Challenge> challenges,
                            final List<ChallengeItem> items,
                            final StreakApi streakApi) {
        this.notify = fromWidget;
        this.masters = masters;
        this.rawChallenges = challenges;
        this.challenges = items;
        this.streakApi = streakApi;

        this.appDatabase = AppServices.get(AppDatabase.class);
        this.unlockApi = AppServices.get(UnlockApi.class);
        this.jobApi = AppServices.get(JobApi.class);
    }

    private void setResult(final Challenge challenge) {
        this.result = challenge;
    }

    /**
     * From the main thread the job is only queued, so the returned value is whatever result held
     * at that moment. Off the main thread the job runs first.
     */
    public Challenge execute() {
        if (UiUtils.isMainThread()) {
            jobApi.postJob(handleChallengeJob);
        } else {
            handleChallengeJob.run();
        }

        return result;
    }
}
