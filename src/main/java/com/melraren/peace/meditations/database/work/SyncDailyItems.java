/*
 * Sets every session of every daily to completed exactly when its generated id is in the given
 * link set. sync() runs this on the calling thread, and each flag is overwritten, so an id missing
 * from the set clears an earlier completed flag.
 */
package com.melraren.peace.meditations.database.work;

import com.melraren.peace.meditations.database.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.List;
import java.util.Set;

/**
 * Job: Sync {@link List<Daily>} items to completed sessions.
 */
public class SyncDailyItems extends Job {

    private List<Daily> dailies;

    private Set<String> links;

    /**
     * Init
     */
    public SyncDailyItems(List<Daily> dailies, Set<String> links) {
        this.dailies = dailies;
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

        for (Daily daily : dailies) {
            for (Session session : daily.getSessions()) {
                // Daily ids are generated with 999 in the master position, so stored links only
                // match if they were generated with the same three arguments.
                String id = DatabaseUtils.generateId(999, daily.getId(), session.getId());
                session.setCompleted(links.contains(id));
            }
        }
    }
}
