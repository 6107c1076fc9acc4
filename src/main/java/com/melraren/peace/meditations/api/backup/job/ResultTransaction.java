/*
 * Merges locally recorded Complete entries into a list at a Firebase node and removes entries
 * marked broken. handle performs one read whose listener notes whether the server has entries, and
 * only then starts a transaction on the same node. doTransaction writes the local list when the
 * node is truly empty. Otherwise it keeps the server list, appends missing local entries and drops
 * broken ones from both. onComplete only logs the outcome.
 */
package com.melraren.peace.meditations.api.backup.job;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResultTransaction implements Transaction.Handler, ValueEventListener {
  private final GenericTypeIndicator<List<Complete>> completeListIndicator;
  private final List<Complete> push;
  /**
   * Entries to delete from the server list and to keep out of the upload; null or empty skips the
   * removal step.
   */
  private final List<Complete> broken;
  private final DatabaseReference databaseReference;
  private boolean hasRemoteEntries;

  public ResultTransaction(final List<Complete>  push,
                           final List<Complete> broken,
                           final DatabaseReference databaseReference) {
    this.push = push;
    this.broken = broken;
    this.databaseReference = databaseReference;

    this.completeListIndicator = new GenericTypeIndicator<List<Complete>>() {};
  }

  public void handle() {
    databaseReference.addListenerForSingleValueEvent(this);
  }

  private boolean hasPush() {
    return push != null && !push.isEmpty();
  }

  @Override
  public Transaction.Result doTransaction(MutableData currentData) {
    final List<Complete> remote = currentData.getValue(completeListIndicator);

    if(remote == null) {
      Logger.i("Data null as expected. On remote: %s", hasRemoteEntries);

      //no remote data yet: write the complete array at top level
      if(!hasRemoteEntries && hasPush()) {
        currentData.setValue(push);
        Logger.i("Pushed initial data. Size: %d", push.size());
      }

      return Transaction.success(currentData);
    }

    Logger.i("Server data not empty. Current: %1d. Push: %2d. Expected: %3d",
             remote.size(), push.size(), remote.size() + push.size());

    final List<Complete> upload = new ArrayList<>();
    // Comparison relies on Complete.equals, so entries already on the server are not added twice.
    for(final Complete c : push) {
      if(!remote.contains(c)) {
        upload.add(c);
      }
    }

    // Sizes are taken before removal only to report before and after counts in the log below.
    final int beforeServer = remote.size();
    final int beforeMerge = upload.size();

    if(broken != null && !broken.isEmpty()) {
      //drop broken entries from both the server and the merge lists
      remote.removeAll(broken);
      upload.removeAll(broken);

      Logger.i("Removed broken. Broken size: %1d. Server before|after: %2d:%3d, Merge before|after: %4d:%5d",
               broken.size(), beforeServer, remote.size(), beforeMerge, upload.size());
    }

    Logger.i("Merge complete. Push after merge: %d", upload.size());

    remote.addAll(upload);
    currentData.setValue(remote);

    return Transaction.success(currentData);
  }

  @Override
  public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
    if(error != null) {
      Logger.e("Push complete failed. Error: " + error.toString());
      return;
    }

    if(currentData == null) {
      Logger.e("No data on push complete.");
      return;
    }

    final List<Complete> u = currentData.getValue(completeListIndicator);
    if(u == null || u.isEmpty()) {
      Logger.e("Push complete empty.");
    } else {
      Logger.i("Received complete push with final: %d", u.size());
    }
  }

  @Override
  public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
    final List<Complete> value = dataSnapshot.getValue(completeListIndicator);
    final int size = value != null ? value.size() : 0;

    this.hasRemoteEntries = size > 0;
    Logger.i("Transaction handler. Remote has: %d", size);

    // The transaction starts only after the read so hasRemoteEntries is set before doTransaction
    // runs.
    databaseReference.runTransaction(this);
  }

  @Override
  public void onCancelled(@NonNull DatabaseError databaseError) {
    Logger.e("Sync results cancelled. Error: " + databaseError.toString());
  }
}
