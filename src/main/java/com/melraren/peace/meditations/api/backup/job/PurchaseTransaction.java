/*
 * Merges locally known purchases into a list stored at one Firebase database node. handle starts a
 * single read of the node, and onDataChange records whether the server already has entries before
 * starting a transaction, so the read must finish before the merge runs. doTransaction appends
 * only purchases not already present. onComplete stores a purchase sync version once the
 * transaction ends without error. The same object acts as read listener and transaction handler,
 * sharing the hasRemoteEntries flag between the two steps.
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
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.purchase.service.model.RemotePurchase;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PurchaseTransaction implements Transaction.Handler, ValueEventListener {
  /**
   * Preference key under which the purchase sync version is saved after a push.
   */
  private static final String KEY_SYNC_PURCHASE_VERSION = "uk.co.serenity.guided.meditation.sync.purchase.version.key";
  private static final Integer KEY_SYNC_PURCHASE_VERSION_RM_LOCAL = 1;

  private final PreferenceApi preferenceApi;
  private final GenericTypeIndicator<List<RemotePurchase>> completeListIndicator;
  private final List<RemotePurchase> push;
  private final DatabaseReference databaseReference;
  /**
   * Set by the initial read; lets doTransaction tell a truly empty node from a null value that
   * Firebase passes before it has the server data.
   */
  private boolean hasRemoteEntries;

  public PurchaseTransaction(final PreferenceApi preferenceApi,
                             final List<RemotePurchase> push,
                             final DatabaseReference databaseReference) {
    this.preferenceApi = preferenceApi;
    this.push = push;
    this.databaseReference = databaseReference;

    this.completeListIndicator = new GenericTypeIndicator<List<RemotePurchase>>() {};
  }

  public void handle() {
    // Only a single read is requested here; the transaction itself is started from onDataChange.
    databaseReference.addListenerForSingleValueEvent(this);
  }

  private boolean hasPush() {
    return push != null && !push.isEmpty();
  }

  @Override
  public Transaction.Result doTransaction(MutableData currentData) {
    // Firebase may call this more than once, first with a cached value and again with the
    // server's, so the result is built only from currentData and the fields.
    final List<RemotePurchase> remote = currentData.getValue(completeListIndicator);

    if(remote == null) {
      Logger.i("Data null as expected. On remote: %s", hasRemoteEntries);

      //no remote data yet: write the complete array at top level
      if(!hasRemoteEntries && hasPush()) {
        currentData.setValue(push);
        Logger.i("Pushed initial data. Size: %d", push.size());
      }

      return Transaction.success(currentData);
    }

    Logger.i("Server data not empty. Current: %d. Push: %d. Expected: %d",
             remote.size(), push.size(), remote.size() + push.size());

    final List<RemotePurchase> upload = new ArrayList<>();
    // Duplicates are found with RemotePurchase.equals; for example remote [A, B] and push [B, C]
    // give upload [C] and a stored list of [A, B, C].
    for(final RemotePurchase r : push) {
      if(!remote.contains(r)) {
        upload.add(r);
      }
    }

    Logger.i("Merge complete. Push after merge: %d", upload.size());

    remote.addAll(upload);
    currentData.setValue(remote);

    return Transaction.success(currentData);
  }

  @Override
  public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
    if(error != null) {
      Logger.e("Push purchases failed. Error: " + error.toString());
      return;
    }

    // Runs before the data checks, so the version is stored whenever the transaction ends without
    // an error, even when no data comes back.
    patchPurchaseSyncVersion();

    if(currentData == null) {
      Logger.e("No data on push.");
      return;
    }

    final List<RemotePurchase> u = currentData.getValue(completeListIndicator);
    if(u == null || u.isEmpty()) {
      Logger.e("Push complete empty.");
    } else {
      Logger.i("Received push with final: %d", u.size());
    }
  }

  @Override
  public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
    final List<RemotePurchase> value = dataSnapshot.getValue(completeListIndicator);
    final int size = value != null ? value.size() : 0;

    this.hasRemoteEntries = size > 0;
    Logger.i("Remote has: %d", size);

    // Starting the transaction only after the read means hasRemoteEntries is set before
    // doTransaction first runs.
    databaseReference.runTransaction(this);
  }

  @Override
  public void onCancelled(@NonNull DatabaseError databaseError) {
    Logger.e("Sync results cancelled. Error: " + databaseError.toString());
  }

  private void patchPurchaseSyncVersion() {
    preferenceApi.put(KEY_SYNC_PURCHASE_VERSION, KEY_SYNC_PURCHASE_VERSION_RM_LOCAL);

    Logger.i("Purchase sync version was stored: %d", KEY_SYNC_PURCHASE_VERSION_RM_LOCAL);
  }
}
