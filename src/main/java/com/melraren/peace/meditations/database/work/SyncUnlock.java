package com.melraren.peace.meditations.database.work;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.List;

/**
 * Sync unlocks of sessions.
 */
public class SyncUnlock extends Job {
    private List<Master> masters;

    private List<Unlock> unlocks;

    private boolean status = false;

    public SyncUnlock(List<Master> masters, List<Unlock> unlocks) {
        this.masters = masters;
        this.unlocks = unlocks;
    }

    /**
     * Run synchronization.
     *
     * @return <code>true</code> if one of sessions unlocked and <code>false</code> otherwise.
     */
    public boolean sync() {
        // Logs the stored unlock types before any matching takes place.
        printUnlocks();
        run();
        Logger.i("Sync unlock status: " + status);
        return status;
    }

    @Override
    public void run() {
        super.run();

        for (Master master : masters) {
            for (Pack pack : master.getPacks()) {
                for (Session session : pack.getSessions()) {
                    Unlock unlock = matchUnlocked(session);
                    // Open unlocks neither set status nor get added to the pack; once any closed
                    // unlock matches, status stays true.
                    if (unlock != null && !unlock.isOpen()) {
                        // remember that a stored unlock applies to this pack
                        status = true;
                        // Called once for each matching session, so a pack whose sessions share a
                        // lock gets this call several times.
                        pack.addUnlock(unlock);
                    }
                }
            }
        }
    }

    /*
     * Match saved unlock to session.
     */
    private Unlock matchUnlocked(Session session) {
        // check in saved unlocks
        for (Unlock unlock : unlocks) {
            // The first stored unlock whose type equals the session's lock, ignoring case, wins
            // and is attached to the session even when it is open.
            String lockType = session.getLock();

            // check if list contain needed unlock
            if (unlock.getType().equalsIgnoreCase(lockType)) {
                // store needed unlock to session
                session.setUnlock(unlock);
                return unlock;
            }
        }

        return null;
    }

    private void printUnlocks() {
        StringBuilder builder = new StringBuilder();
        for (Unlock unl : unlocks) {
            builder.append(unl.getType());
            builder.append(";");
        }
        Logger.i("Unlocks: " + builder.toString());
    }
}
