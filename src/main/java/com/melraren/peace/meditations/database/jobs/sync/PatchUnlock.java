/*
 * Walks every master, pack and session against every result and, for each result belonging to a
 * notification-unlock session, records that session's lock. Results lacking a lock are given it
 * and written back in one DAO update; then one open Unlock per recorded lock is built and stored
 * through InsertUnlock. sync() runs this pass and returns the unlocks held in the synced field.
 */
package com.melraren.peace.meditations.database.jobs.sync;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.jobs.unlock.InsertUnlock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fills missing locks of results that belong to notification-unlock sessions
 * and stores the matching unlocks as opened.
 */
public class PatchUnlock extends Job {

    /**
     * Looked up once in the constructor and reused for both the result update and the unlock
     * insert.
     */
    private final AppDatabase appDatabase;
    private final List<Master> mastersCollection;
    /**
     * run appends to this list, so a second run on the same instance adds to the unlocks already
     * there.
     */
    private final List<Unlock> synced = new LinkedList<>();
    private final List<Result> results;

    public PatchUnlock(List<Master> masters, List<Result> results) {
        this.mastersCollection = masters;
        this.results = results;
        appDatabase = AppServices.get(AppDatabase.class);
    }

    public List<Unlock> sync() {
        run();
        Logger.i("Report synced unlocks: %d", synced.size());
        return synced;
    }

    @Override
    public void run() {
        super.run();
        Logger.i("Going to patch unlocks.");

        List<String> locks = new LinkedList<>();
        List<Result> toUpdate = new ArrayList<>();

        for (Master master : mastersCollection) {
            for (Pack pack : master.getPacks()) {
                for (Session session : pack.getSessions()) {
                    for (Result result : results) {
                        // A result matches only when its master, pack and session ids all equal
                        // those of a notification-unlock session.
                        if (session.isNotificationUnlock()
                                && master.getId() == result.getMasterId()
                                && pack.getId() == result.getPackId()
                                && result.getSessionId() == session.getId()) {
                            String sessionLock = session.getLock();

                            // patch only results without a lock
                            if (TextUtils.isEmpty(result.getLock())) {
                                result.setLock(sessionLock);
                                toUpdate.add(result);

                                Logger.i("Result populated with %s lock", sessionLock);
                            }

                            // The lock is recorded for every matching result, including ones that
                            // already had a lock, so two results of one session give two entries.
                            locks.add(sessionLock);
                        }
                    }
                }
            }
        }

        Logger.i("Patched locks: %s", dump(locks));

        if (!toUpdate.isEmpty()) {
            Logger.i("Results patch update: %d", toUpdate.size());
            // The update's returned count is logged; the update is called only when at least one
            // result was patched.
            Logger.i("Results update completed: %d done.", appDatabase.resultsDao().update(toUpdate));
        } else {
            Logger.i("No results to update");
        }

        // open unlocks for the matched locks
        for (String lock : locks) {
            Unlock unlock = new Unlock();
            unlock.setType(lock);
            unlock.setOpen(true);
            synced.add(unlock);
        }

        // No observer is passed, so nothing is notified; the insert runs on this thread even when
        // synced is empty.
        new InsertUnlock(appDatabase.unlockDao(), null,
                synced.toArray(new Unlock[0])).run();
        Logger.i("Patch unlocks completed.");
    }

    /**
     * Joins locks with a trailing semicolon each, so [a, b] gives "a;b;", while an empty list
     * gives "None".
     */
    private String dump(List<String> locks) {
        StringBuilder dump = new StringBuilder();
        for (String s : locks) {
            dump.append(s).append(";");
        }

        String d = dump.toString();
        return TextUtils.isEmpty(d) ? "None" : d;
    }
}
