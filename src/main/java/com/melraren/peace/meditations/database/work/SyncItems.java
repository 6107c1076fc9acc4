/*
 * Annotates a tree of masters, packs and sessions in place from a set of completed-session ids.
 * The first pass sets each session's completed flag and counts completions per pack and per
 * master. The second pass derives sequential unlocks and required-pack freedom from those flags,
 * so it must run after the first, including for sessions of other packs in the same master.
 */
package com.melraren.peace.meditations.database.work;

import android.text.TextUtils;

import com.melraren.peace.meditations.database.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.List;
import java.util.Set;

/**
 * Sync {@link List<Master>} items to completed sessions.
 * Also check for sequential packs and set next is unlocked
 */
public class SyncItems extends Job {

    private List<Master> masters;

    private Set<String> links;

    /**
     * Init
     */
    public SyncItems(List<Master> masters, Set<String> links) {
        this.masters = masters;
        this.links = links;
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

        // Counters restart for each master and pack; e.g. packs with 2 and 1 matching ids get pack
        // counts 2 and 1, and their master gets 3.
        for (Master master : masters) {

            int masterCompletedSessions = 0;

            for (Pack pack : master.getPacks()) {

                int packCompletedSessions = 0;

                for (Session session : pack.getSessions()) {

                    String id = DatabaseUtils.generateId(master.getId(), pack.getId(), session.getId());
                    boolean completed = links.contains(id);

                    if (completed) {
                        packCompletedSessions++;
                        masterCompletedSessions++;
                    }

                    session.setCompleted(completed);
                }

                pack.setPackCompletedSessions(packCompletedSessions);
            }

            master.setMasterCompletedSessions(masterCompletedSessions);
        }


        // second iteration: check for sequential and required mode
        for (Master master : masters) {

            for (Pack pack : master.getPacks()) {

                if (pack.isSequential()) {

                    Session prevSession = null;

                    // Each session looks only at the one just before it in list order, so the
                    // sessions' order decides the unlock chain; a session is open when it is
                    // flagged first or its predecessor is completed.
                    for (Session session : pack.getSessions()) {

                        // if this is first then should be unlocked
                        if (session.isFirst()) {
                            session.setPreviousCompleted(true);
                        } else {
                            session.setPreviousCompleted(prevSession != null && prevSession.isCompleted());
                        }
                        prevSession = session;
                    }
                }

                // A pack with no required pack name, or with a required session id of zero or
                // less, is always marked free.
                if (!TextUtils.isEmpty(pack.getReqPack()) && pack.getReqSession() > 0) {

                    boolean completed = checkIfCompletedRequiredSession(master, pack.getReqPack(), pack.getReqSession());
                    pack.setRequiredFree(completed);

                } else {
                    pack.setRequiredFree(true);
                }
            }
        }
    }

    private boolean checkIfCompletedRequiredSession(Master master, String packName, int sessionId) {

        for (Pack pack : master.getPacks()) {
            // check if we find required pack
            if (pack.getSession().equalsIgnoreCase(packName)) {

                // iterate over sessions
                for (Session session : pack.getSessions()) {
                    if (sessionId > 0 && session.getId() == sessionId && session.isCompleted())
                        return true;
                }
            }
        }

        return false;
    }

}
