/*
 * Marks challenge items as completed when a stored challenge of the same type exists, copying that
 * challenge's date onto the item and recording the matched types in a text dump. Items without a
 * match are left unchanged rather than reset.
 */
package com.melraren.peace.meditations.database.jobs.sync;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;

import java.util.List;
import java.util.Set;

public class SyncChallenges extends Job {

    private final List<ChallengeItem> items;
    private final Set<Challenge> challenges;
    private final StringBuilder dump = new StringBuilder();

    public SyncChallenges(Set<Challenge> challenges, List<ChallengeItem> items) {
        this.challenges = challenges;
        this.items = items;
    }

    public void sync() {
        run();
    }

    @Override
    public void run() {
        super.run();
        for (ChallengeItem item : items) {
            // Matching compares the stored type string with the enum constant's name, ignoring
            // case, and the first match found in the set wins.
            Challenge challenge = checkIfExist(item.getChallenge());
            if (challenge != null) {
                item.setCompleted(true);
                item.setDate(challenge.getDate());
                dump.append(challenge.getType()).append(";");
            }
        }
    }

    private Challenge checkIfExist(ChallengeType challenge) {
        for (Challenge c : challenges) {
            if (c.getType().equalsIgnoreCase(challenge.name())) {
                return c;
            }
        }

        return null;
    }

    /**
     * Returns the matched types joined by semicolons; it is empty before run and grows with each
     * run.
     */
    public String dump() {
        return dump.toString();
    }
}
