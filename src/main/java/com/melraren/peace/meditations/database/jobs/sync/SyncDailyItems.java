/*
 * Sets completion state on each session of each daily from a map of completion counts keyed by
 * generated session ids, using the fixed daily master id in place of a real master. Every session
 * is overwritten, so sessions absent from the map are reset.
 */
package com.melraren.peace.meditations.database.jobs.sync;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;

import java.util.List;
import java.util.Map;

public class SyncDailyItems extends Job {

    private final List<Daily> dailies;
    private final Map<String, Integer> completedLinks;

    public SyncDailyItems(List<Daily> dailies, Map<String, Integer> completedLinks) {
        this.dailies = dailies;
        this.completedLinks = completedLinks;
    }

    public void sync() {
        run();
    }

    @Override
    public void run() {
        super.run();

        for (Daily daily : dailies) {
            for (Session session : daily.getSessions()) {
                String sessionId = DatabaseUtils.generateId(DatabaseUtils.DAILY_MASTER_ID, daily.getId(), session.getId());
                Integer completeCycles = completedLinks.get(sessionId);
                // A count of 3 sets completed with count 3; a missing key, 0 or a negative count
                // clears completion and sets the count to 0.
                if (completeCycles != null && completeCycles > 0) {
                    session.setCompleted(true);
                    session.setCompleteCount(completeCycles);
                } else {
                    session.setCompleted(false);
                    session.setCompleteCount(0);
                }
            }
        }
    }
}
