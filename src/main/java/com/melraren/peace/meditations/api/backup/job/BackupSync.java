/*
 * Reconciles stored meditation results with the list of completed records read from a Firebase
 * snapshot, in a single run of a Job. Remote records are split into broken ones and usable ones,
 * and the usable ones are keyed by unique id. Local unsynced rows are checked against those keys:
 * a row with no remote match is queued for push, and extra local copies of a key are deleted.
 * Usable remote records missing locally are inserted, the last completed time is refreshed, and
 * the push, pulled and broken lists go to the observer in a BackUpSyncResponse.
 */
package com.melraren.peace.meditations.api.backup.job;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BackupSync extends Job {

    private final DataSnapshot dataSnapshot;
    private final Observer<BackUpSyncResponse> handler;
    private final ResultsDao resultsDao;
    private final ConcessionApi concessionApi;
    private final ConfigApi configApi;

    public BackupSync(ResultsDao resultsDao,
                      ConcessionApi concessionApi,
                      ConfigApi configApi,
                      DataSnapshot dataSnapshot,
                      Observer<BackUpSyncResponse> handler) {
        this.dataSnapshot = dataSnapshot;
        this.handler = handler;
        this.resultsDao = resultsDao;
        this.concessionApi = concessionApi;
        this.configApi = configApi;
    }

    @Override
    public void run() {
        super.run();

        List<Result> push = new ArrayList<>();
        List<Result> pulled;
        List<Complete> broken = new ArrayList<>();

        List<Result> localOutdatedDuplicates = new ArrayList<>();

        final GenericTypeIndicator<List<Complete>> typeIndicator = new GenericTypeIndicator<List<Complete>>() {};
        List<Complete> rawSyncData = new ArrayList<>();
        // A null snapshot value leaves rawSyncData empty, so every first local unsynced row for a
        // key is pushed and nothing is pulled.
        List<Complete> dataSnapshotValue = dataSnapshot.getValue(typeIndicator);
        if (dataSnapshotValue != null) {
            rawSyncData.addAll(dataSnapshotValue);
        }

        final int rawServerSize = rawSyncData.size();
        Logger.i("Received server results: %d items.", rawServerSize);

        final List<Result> localResults = resultsDao.queryNotSynced(ResearchConstants.RESEARCH_MASTER_IDS);
        Set<String> remoteUniqueSet = new HashSet<>();
        Logger.i("Build remote unique ids. Size before: %d", rawServerSize);
        // Broken records stay out of the remote key set, so a local row sharing a broken record's
        // key is still pushed.
        for (Complete complete : rawSyncData) {
            if (isBroken(complete)) {
                Logger.i("Skip broken record. Master ID: %d", complete.getMasterId());
                broken.add(complete);
                continue;
            }

            remoteUniqueSet.add(complete.getUniqueId());
        }
        Logger.i("Build remote unique ids. Size after: %1d. Broken: %2d", remoteUniqueSet.size(), broken.size());

        final Set<String> localUniqueSet = new HashSet<>();
        // The first row for a key wins, and later rows with that key are collected for deletion
        // and never pushed. Example: rows A1 and A2 share key K, and K is absent remotely; A1 goes
        // to push and A2 to deletion.
        for (Result result : localResults) {
            final String uniqueId = result.getUniqueId();
            if (!localUniqueSet.add(uniqueId)) {
                Logger.i("Duplicated result observed.");
                localOutdatedDuplicates.add(result);
            } else if (!remoteUniqueSet.contains(uniqueId)) {
                push.add(result);
            }
        }

        // Remote records that are missing locally are pulled
        List<Complete> pullData = new ArrayList<>();
        // This runs after localUniqueSet is complete, so any key held locally, even by a deleted
        // duplicate, keeps the matching remote record from being pulled.
        for (Complete complete : rawSyncData) {
            if (!isBroken(complete) && !localUniqueSet.contains(complete.getUniqueId())) {
                pullData.add(complete);
            }
        }

        final int pullSize = pullData.size();

        Logger.i("Encountered. Pull: %1d | Push: %2d", pullSize, push.size());

        if (!localOutdatedDuplicates.isEmpty()) {
            Logger.i("Going to remove duplicate results.");
            resultsDao.delete(localOutdatedDuplicates.toArray(new Result[0]));
            Logger.i("Removed duplicated results. Size: %d", localOutdatedDuplicates.size());
        }

        // With nothing to pull, the response carries null rather than an empty list for pulled,
        // and the last completed time is not touched.
        if (pullData.isEmpty()) {
            Logger.i("Nothing to PULL. Proceed with PUSH.");
            callback(push, null, broken);
            return;
        }

        Result[] entities = new Result[pullSize];
        int index = 0;
        for (Complete complete : pullData) {
            Result e = complete.asResult();
            entities[index++] = e;
        }

        // Each converted record becomes one row, and the returned row ids feed queryPulled below.
        long[] insertedIDs = resultsDao.insertAll(entities);

        // The last completed time is refreshed only when every record was inserted. On a count
        // mismatch the inserted rows are still queried and reported.
        if (insertedIDs.length != pullSize) {
            Logger.e(
                    "Error inserting server results. Expected: %1d, Actual: %2d",
                    pullSize,
                    insertedIDs.length
            );
        } else {
            Logger.i("Inserted %d server results", insertedIDs.length);
            updateLastCompleted();
        }

        // Reads back the inserted rows by id, passing the config's reset results date to the
        // query.
        pulled = resultsDao.queryPulled(insertedIDs, configApi.getResetResultsDate());
        callback(push, pulled, broken);
    }

    private boolean isBroken(Complete complete) {
        return complete.getMasterId() == DatabaseUtils.OLD_DAILY_MASTER_ID;
    }

    /**
     * Without a handler the response is dropped, and only an error is logged.
     */
    private void callback(List<Result> push, List<Result> pulled, List<Complete> broken) {
        if (handler != null) {
            handler.onChanged(new BackUpSyncResponse(push, pulled, broken));
        } else {
            Logger.e("Callback handler is null.");
        }
    }

    /**
     * Scans every stored row for the largest date and sends it on. With no rows, the value sent is
     * 0.
     */
    private void updateLastCompleted() {
        long lastCompleted = 0L;
        final List<Result> results = resultsDao.queryAll();
        for (Result result : results) {
            lastCompleted = Math.max(lastCompleted, result.getDate());
        }

        concessionApi.updateLastCompletedCompleteTime(lastCompleted);
    }

    /**
     * Holds one sync outcome: push holds local rows missing remotely, pulled holds the rows just
     * inserted (null when nothing was pulled), and broken holds the skipped remote records.
     */
    public static class BackUpSyncResponse {
        private final List<Result> push;
        private final List<Result> pulled;
        private final List<Complete> broken;

        BackUpSyncResponse(List<Result> push, List<Result> pulled, List<Complete> broken) {
            this.push = push;
            this.pulled = pulled;
            this.broken = broken;
        }

        public List<Result> getPush() {
            return push;
        }

        public List<Result> getPulled() {
            return pulled;
        }

        public List<Complete> getBroken() {
            return broken;
        }
    }
}
