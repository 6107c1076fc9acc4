/*
 * A job that inserts challenge rows, reloads the stored rows by their returned ids, and merges
 * them into the caller's raw set. It then re-syncs challenge items from that set and reports true
 * or false to an optional observer. Both the raw set and the items list are shared with the
 * caller, and the set is changed in place during run.
 */
package com.melraren.peace.meditations.database.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.jobs.sync.SyncChallenges;
import com.melraren.peace.meditations.database.room.dao.ChallengeDao;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;
import java.util.Set;

public class InsertChallenge extends Job {
    private final Observer<Boolean> observer;
    private final ChallengeDao challengeDao;
    private final Challenge[] challenges;
    private final Set<Challenge> raw;
    private final List<ChallengeItem> items;

    public InsertChallenge(@NonNull ChallengeDao challengeDao,
                           @Nullable Observer<Boolean> observer,
                           @NonNull Challenge[] challenges,
                           @NonNull Set<Challenge> raw,
                           @NonNull List<ChallengeItem> items) {
        this.challengeDao = challengeDao;
        this.observer = observer;
        this.challenges = challenges;
        this.raw = raw;
        this.items = items;
    }

    @Override
    public void run() {
        super.run();
        // insertAll returns one row id for each inserted challenge. A null or empty result counts
        // as failure.
        long[] ids = challengeDao.insertAll(challenges);

        if (ids != null && ids.length > 0) {
            // Reloading by id puts rows into the set as they were stored, not the caller's array
            // objects.
            List<Challenge> inserted = challengeDao.query(ids);
            // Set semantics skip any reloaded challenge that Challenge's equality finds already
            // present in raw.
            raw.addAll(inserted);
            SyncChallenges sync = new SyncChallenges(raw, items);
            sync.sync();
            Logger.d("Sync Challenges completed. Updated: %s", sync.dump());
            if (observer != null) {
                observer.onChanged(true);
            }
        } else if (observer != null) {
            observer.onChanged(false);
        }
    }
}
