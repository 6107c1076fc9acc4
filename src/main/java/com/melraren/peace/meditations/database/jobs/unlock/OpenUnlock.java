/*
 * Marks each not-yet-open unlock of a pack as open, writes them all back in one batch update
 * through the app database, and then empties the pack's pending list.
 */
package com.melraren.peace.meditations.database.jobs.unlock;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Unlock;

public class OpenUnlock extends Job {

    private final Pack pack;

    public OpenUnlock(Pack pack) {
        this.pack = pack;
    }

    @Override
    public void run() {
        super.run();

        for (Unlock unlock : pack.getNonOpenUnlocks()) {
            unlock.setOpen(true);
        }

        AppServices.get(AppDatabase.class).unlockDao().updateAll(pack.getNonOpenUnlocks().toArray(new Unlock[0]));
        // Clearing has to come after the update, because the update reads this same list.
        pack.getNonOpenUnlocks().clear();
    }
}
