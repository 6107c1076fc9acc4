/*
 * Marks screen challenge items as completed when a stored Challenge of the same type exists, and
 * copies that challenge's date onto the item. sync() simply calls run() on the calling thread.
 * Items without a match are left as they were, not reset to incomplete.
 */
package com.melraren.peace.meditations.database.work;

import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.List;
import java.util.Set;

/**
 * Sync items of screen with element from DB.
 */
public class SyncChallenges extends Job {

    private List<ChallengeItem> items;

    private Set<Challenge> challenges;


    public SyncChallenges(Set<Challenge> challenges, List<ChallengeItem> items) {
        this.items = items;
        this.challenges = challenges;
    }

    /**
     * Start sync
     */
    public void sync() {
        run();
    }

    @Override
    public void run() {
        super.run();

        for (ChallengeItem item : items) {
            Challenge challenge = checkIfExist(item.getChallenge());
            if (challenge != null) {
                item.setCompleted(true);
                item.setDate(challenge.getDate());
            }
        }
    }

    /**
     * Linear scan that compares each stored type with the enum constant's name, ignoring case, so
     * a lower-case stored type still matches; the first match wins and null means none.
     */
    private Challenge checkIfExist(ChallengeType challenge) {
        for (Challenge item : challenges) {
            if (item.getType().equalsIgnoreCase(challenge.name()))
                return item;
        }
        return null;
    }
}
