/*
 * Reconciles the backup records held in a remote snapshot with the local Room results table and
 * reports the outcome to a single observer. Remote records are read from the snapshot, those
 * flagged by isBroken are set aside, and unique ids are collected on both sides. Repeated local
 * ids are deleted, remote records missing locally are converted and inserted, and local results
 * absent remotely are returned for pushing. All of this runs synchronously inside run(), and the
 * handler is invoked on the same thread.
 */
package com.melraren.peace.meditations.settings.backup.job;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.settings.backup.model.Complete;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BackupSync extends Job {

  /**
   * Receives exactly one response per run; when null, callback only logs an error.
   */
  private Observer<BackUpSyncResponse> handler;
  private DataSnapshot dataSnapshot;

  public BackupSync(DataSnapshot dataSnapshot, Observer<BackUpSyncResponse> handler) {
    this.dataSnapshot = dataSnapshot;
    this.handler = handler;
  }

  @Override
  public void run() {
    super.run();

    // push holds local results absent remotely, insert holds remote records absent locally, broken
    // holds skipped remote records, and duplicate holds the second and later local rows that share
    // a unique id.
    List<Result> push = new ArrayList<>();
    List<Complete> insert = new ArrayList<>();
    List<Complete> broken = new ArrayList<>();
    List<Result> duplicate = new ArrayList<>();

    GenericTypeIndicator<List<Complete>> type = new GenericTypeIndicator<List<Complete>>() {};

    List<Complete> remote = new ArrayList<>();
    // Firebase returns null when the snapshot holds no value, so remote stays empty and everything
    // local is pushed.
    List<Complete> payload = dataSnapshot.getValue(type);
    if (payload != null) {
      remote.addAll(payload);
    }

    int remoteCount = remote.size();
    Logger.i("Received server results: %d items.", remoteCount);

    ResultsDao dao = AppServices.get(PeaceDatabase.class)
                                .resultsDao();
    List<Result> local = dao.queryAll();
    Set<String> remoteUniq = new HashSet<>();

    Logger.i("Build remote unique ids. Size before: %d", remote.size());
    // Broken records never enter remoteUniq, so a local result whose id matches a broken record is
    // still pushed.
    for (Complete complete : remote) {
      if (this.isBroken(complete)) {
        Logger.i("Skip broken record. Master ID: %d", complete.getMasterId());
        broken.add(complete);
        continue;
      }
      remoteUniq.add(complete.getUniqueId());
    }
    Logger.i("Build remote unique ids. Size after: %1d. Broken: %2d", remoteUniq.size(),
             broken.size());

    Set<String> localUniq = new HashSet<>();

    for (Result result : local) {
      String id = result.getUniqueId();
      // Set.add returns false for an id already seen, so the first row is kept and later copies
      // are deleted without being pushed; local ids [a, b, a] against remote {b} give push [first
      // a] and duplicate [second a].
      if (!localUniq.add(id)) {
        Logger.i("Duplicated result observed.");
        duplicate.add(result);
        continue;
      }
      if (remoteUniq.contains(id)) {
        continue;
      }

      push.add(result);
    }

    // This second pass needs the complete localUniq from the loop above, and it filters broken
    // records again because they were only skipped, not removed, earlier.
    for (Complete complete : remote) {
      if (this.isBroken(complete)) {
        continue;
      }

      if (!localUniq.contains(complete.getUniqueId())) {
        insert.add(complete);
      }
    }

    Logger.i("Encountered. Pull: %1d | Push: %2d", insert.size(), push.size());
    if (!duplicate.isEmpty()) {
      Logger.i("Going to remove duplicate results.");
      dao.delete(duplicate.toArray(new Result[0]));
      Logger.i("Removed duplicated results. Size: %d", duplicate.size());
    }

    // With nothing to pull, the response carries null rather than an empty list for inserted.
    if (insert.isEmpty()) {
      Logger.i("Nothing to PULL. Proceed with PUSH.");
      this.callback(push, null, broken);
      return;
    }

    Result[] toInsert = new Result[insert.size()];
    int counter = 0;
    for (Complete completeResult : insert) {
      toInsert[counter] = completeResult.asResult();
      counter++;
    }

    // Room returns one row id per inserted entity; a length mismatch is only logged, and the
    // callback still reports every converted record.
    long[] inserted = dao.insertAll(toInsert);
    if (inserted.length != toInsert.length) {
      Logger.e( "Error inserting server results. Expected: %1d, Actual: %2d",
                toInsert.length, inserted.length );
    } else {
      Logger.i("Inserted %d server results", inserted.length);
    }
    // The response lists the converted Result objects, not the row ids returned by insertAll.
    this.callback(push, Arrays.asList(toInsert), broken);
  }

  // Remote records with master id 512 are treated as broken and skipped.
  private boolean isBroken(Complete complete) {
    return complete.getMasterId() == 512;
  }

  private void callback(List<Result> push, List<Result> inserted, List<Complete> broken) {
    if (handler == null) {
      Logger.e("Callback handler is null.");
      return;
    }
    handler.onChanged(new BackUpSyncResponse( push, inserted, broken ));
  }

  /**
   * Carries the three result lists to the handler; inserted is null when no remote record needed
   * pulling.
   */
  public static class BackUpSyncResponse {

    private List<Result> push;
    private List<Result> inserted;
    private List<Complete> broken;

    BackUpSyncResponse(List<Result> push, List<Result> inserted, List<Complete> broken) {
      this.push = push;
      this.inserted = inserted;
      this.broken = broken;
    }

    public List<Result> getPush() {
      return push;
    }

    public List<Result> getInserted() {
      return inserted;
    }

    public List<Complete> getBroken() {
      return broken;
    }

  }

}
