/*
 * Applies completion counts to every session of every master, then derives which sessions and
 * packs are available. The first pass sets each session's completed state and count and tallies
 * completed sessions per pack and per master. The second pass relies on those flags: in sequential
 * packs a session is open when the one before it is completed, and a pack with a requirement is
 * free only when the named required session is completed.
 */
package com.melraren.peace.meditations.database.jobs.sync;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncSessions<T extends Master> extends Job {

    private final List<T> mastersCollection;
    private final Map<String, Integer> completedLinks;
    /**
     * Remembers, per requirement string, the session number last found completed, so repeated
     * checks for the same requirement skip the scan.
     */
    private final Map<String, Integer> requiredCompleteCache;

    public SyncSessions(List<T> masters, Map<String, Integer> completedLinks) {
        this.mastersCollection = masters;
        this.completedLinks = completedLinks;
        this.requiredCompleteCache = new HashMap<>();
        Logger.i("Going to sync sessions. Completed: %d", completedLinks.size());
    }

    public void sync() {
        run();
    }

    @Override
    public void run() {
        super.run();

        // Counters restart for each master and each pack, so the master total is the sum of its
        // packs' totals.
        for (T master : mastersCollection) {
            int completedCount = 0;
            for (Pack pack : master.getPacks()) {
                int packCompletedCount = 0;
                for (Session session : pack.getSessions()) {
                    String sessionId = DatabaseUtils.generateId(master.getId(), pack.getId(), session.getId());
                    Integer completeCycles = completedLinks.get(sessionId);
                    if (completeCycles != null && completeCycles > 0) {
                        packCompletedCount++;
                        completedCount++;
                        session.setCompleted(true);
                        session.setCompleteCount(completeCycles);
                    } else {
                        session.setCompleted(false);
                        session.setCompleteCount(0);
                    }
                }
                pack.setPackCompletedSessions(packCompletedCount);
            }
            master.setMasterCompletedSessions(completedCount);
        }

        for (T master : mastersCollection) {
            for (Pack pack : master.getPacks()) {
                if (pack.isSequential()) {
                    Session previous = null;
                    for (Session session : pack.getSessions()) {
                        // Sessions flagged first are always open; for a pack with sessions A
                        // (first), B and C where only A is completed, B gets true and C false.
                        if (session.isFirst()) {
                            session.setPreviousCompleted(true);
                        } else {
                            session.setPreviousCompleted(previous != null && previous.isCompleted());
                        }
                        previous = session;
                    }
                }

                // Both a non-empty required pack string and a positive session number are needed;
                // otherwise the pack is free.
                if (!TextUtils.isEmpty(pack.getReqPack()) && pack.getReqSession() > 0) {
                    pack.setRequiredFree(hasRequiredSessionCompleted(pack.getReqPack(), pack.getReqSession()));
                } else {
                    pack.setRequiredFree(true);
                }
            }
        }
    }

    private boolean hasRequiredSessionCompleted(String req, int number) {
        if (checkCache(req, number)) {
            Logger.i("Required pack completed. Taken from cache: %s:%d", req, number);
            return true;
        }

        for (T master : mastersCollection) {
            for (Pack pack : master.getPacks()) {
                // The requirement is compared, trimmed and ignoring case, with the pack's
                // getSession value; the first pack that matches decides the answer, and false is
                // returned without checking later packs.
                if (pack.getSession().trim().equalsIgnoreCase(req.trim())) {
                    for (Session session : pack.getSessions()) {
                        if (session.getId() == number && session.isCompleted()) {
                            requiredCompleteCache.put(req, number);
                            Logger.i("Required pack completed. Calculated: %s:%d", req, number);
                            return true;
                        }
                    }
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Only a cached number equal to the one asked for counts as a hit; a different number falls
     * through to a fresh scan.
     */
    private boolean checkCache(String req, int number) {
        Integer cache = requiredCompleteCache.get(req);
        return cache != null && cache == number;
    }
}
