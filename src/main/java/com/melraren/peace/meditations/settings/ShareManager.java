/*
 * Records the share-with-friends challenge: a share bumps a persisted counter, then stores a
 * Challenge and a locked Unlock through DatabaseModel and asks the backup service to sync. The
 * counter under share.challenge.count.key also answers whether the challenge is done.
 */
package com.melraren.peace.meditations.settings;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.model.DatabaseModel;
import com.melraren.peace.meditations.settings.backup.BackupApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;

public class ShareManager {
    private final DatabaseModel model;
    /**
     * Optional observer passed on to postChallenge; it is null when the single-argument
     * constructor is used.
     */
    private Observer<Boolean> challenged;

    public ShareManager(DatabaseModel dbModel) {
        this(null, dbModel);
    }

    public ShareManager(Observer<Boolean> observer, DatabaseModel dbModel) {
        challenged = observer;
        model = dbModel;
    }

    public void share() {
        PreferenceApi pref = AppServices.get(PreferenceApi.class);
        // A missing key counts as 0, so a first share stores 0 + 1 = 1.
        int count = pref.get("share.challenge.count.key", 0) + 1;
        pref.put("share.challenge.count.key", count);

        Logger.i("Share count: " + count);
        if (count >= 1) {
            applyShareChallenge();

            // Runs only after the local records are posted and the counter is reset.
            AppServices.get(BackupApi.class).syncShareChallenge();
        }
    }

    public void applyShareChallenge() {
        // Without a model nothing is posted, and the counter keeps the value that share just
        // stored.
        if (model == null) {
            Logger.e("No model found while share.");
            return;
        }

        model.postChallenge(createShareChallenge(), challenged);
        model.postUnlock(new Unlock[]{createShareUnlock()});

        PreferenceApi pref = AppServices.get(PreferenceApi.class);
        // Pins the counter at 1, so a later share stores 1 + 1 = 2 and then falls back to 1 here.
        pref.put("share.challenge.count.key", 1);
        Logger.i("Share challenge has been applied.");
    }

    public static boolean hasShareChallengeCompleted() {
        PreferenceApi pref = AppServices.get(PreferenceApi.class);
        int count = pref.get("share.challenge.count.key", 0);

        return count >= 1;
    }

    private Challenge createShareChallenge() {
        Challenge challenge = new Challenge();
        challenge.setDate(System.currentTimeMillis());
        challenge.setType(ChallengeType.SHARE_WITH_FRIENDS.name());
        challenge.setCode(ChallengeType.SHARE_WITH_FRIENDS.getUnlock());

        return challenge;
    }

    private Unlock createShareUnlock() {
        Unlock unlock = new Unlock();
        unlock.setType(ChallengeType.SHARE_WITH_FRIENDS.getUnlock());
        // Created locked; its type is the same unlock code that the matching Challenge carries.
        unlock.setOpen(false);

        return unlock;
    }
}
