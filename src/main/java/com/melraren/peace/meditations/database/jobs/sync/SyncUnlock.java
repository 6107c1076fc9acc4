/*
 * Attaches to each session the first stored unlock whose type matches the session's lock, ignoring
 * case. Unlocks not yet open are also added to their pack, and the job records that at least one
 * such unlock exists. sync() runs the pass between two log lines and returns that flag; the
 * optional observer gets true when the pass ends.
 */
package com.melraren.peace.meditations.database.jobs.sync;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class SyncUnlock extends Job {

    private final List<Master> masters;
    private final List<Unlock> unlocks;
    private final Observer<Boolean> observer;

    /**
     * Set by run and never cleared, so once true it stays true for later runs of the same
     * instance.
     */
    private boolean hasUnopenedUnlocks = false;

    public SyncUnlock(List<Master> masters, List<Unlock> unlocks) {
        this(null, masters, unlocks);
    }

    public SyncUnlock(Observer<Boolean> observer, List<Master> masters, List<Unlock> unlocks) {
        this.masters = masters;
        this.unlocks = unlocks;
        this.observer = observer;
    }

    public boolean sync() {
        Logger.i("Going to sync unlocks: %s", dumpUnlocks());
        run();
        Logger.i("Sync unlock status. Has unopened: %s", hasUnopenedUnlocks);
        return hasUnopenedUnlocks;
    }

    @Override
    public void run() {
        super.run();
        for (Master master : masters) {
            for (Pack pack : master.getPacks()) {
                for (Session session : pack.getSessions()) {
                    Unlock unlock = matchUnlocked(session);
                    if (unlock == null) {
                        // Sessions with no matching unlock are left untouched, so an unlock set on
                        // them earlier is not removed.
                        continue;
                    }

                    session.setUnlock(unlock);
                    if (!unlock.isOpen()) {
                        pack.addUnlock(unlock);
                        this.hasUnopenedUnlocks = true;
                    }
                }
            }
        }

        Logger.i("Sync of unlocks completed.");
        if (observer != null) {
            observer.onChanged(true);
        }
    }

    private Unlock matchUnlocked(Session session) {
        for (Unlock unlock : unlocks) {
            String lock = session.getLock();
            // A session whose lock is null never matches, since equalsIgnoreCase returns false for
            // a null argument.
            if (unlock.getType().equalsIgnoreCase(lock)) {
                return unlock;
            }
        }
        return null;
    }

    /**
     * Joins unlock types with a trailing semicolon each, or gives "None" when the list is empty,
     * for the log line in sync.
     */
    private String dumpUnlocks() {
        StringBuilder dump = new StringBuilder();
        for (Unlock u : unlocks) {
            dump.append(u.getType()).append(";");
        }

        String d = dump.toString();
        return TextUtils.isEmpty(d) ? "None" : d;
    }
}
