/*
 * Restores purchases from a remote backup snapshot: the iOS receipt string under
 * IOS_IN_APP_RECEIPT_DATA is saved to preferences, and the list under Android is handed to
 * InAppSyncApi.patch. The handler learns whether any Android purchases were patched.
 */
package com.melraren.peace.meditations.api.backup.job;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.purchase.service.model.RemotePurchase;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class RemotePurchaseSync extends Job {
  private static final String KEY_IOS_PURCHASE_RECEIPT = "uk.co.serenity.guided.meditation.ios.receipt.key";

  private final DataSnapshot dataSnapshot;
  private final InAppSyncApi inAppSyncApi;
  /**
   * Not final because report clears it after the first call, so each instance notifies at most
   * once.
   */
  private Observer<Boolean> handler;
  private final PreferenceApi preferenceApi;

  public RemotePurchaseSync(final PreferenceApi preferenceApi,
                            final InAppSyncApi inAppSyncApi,
                            final DataSnapshot dataSnapshot,
                            final Observer<Boolean> handler) {
    this.preferenceApi = preferenceApi;
    this.inAppSyncApi = inAppSyncApi;
    this.dataSnapshot = dataSnapshot;
    this.handler = handler;
  }

  @Override
  public void run() {
    super.run();

    final DataSnapshot mSnapshot = dataSnapshot.child("IOS_IN_APP_RECEIPT_DATA");
    final String mReceipt = mSnapshot.getValue(String.class);

    Logger.i("iOS receipt: %s", mReceipt);

    // A missing receipt leaves any previously stored one in place.
    if(mReceipt != null) {
      preferenceApi.put(KEY_IOS_PURCHASE_RECEIPT, mReceipt);
    }

    final GenericTypeIndicator<List<RemotePurchase>> t = new GenericTypeIndicator<List<RemotePurchase>>() {};

    final DataSnapshot aSnapshot = dataSnapshot.child("Android");
    final List<RemotePurchase> aEntries = aSnapshot.getValue(t);

    // A missing or empty Android list reports false without calling patch.
    if(aEntries == null || aEntries.isEmpty()) {
      Logger.i("No android remote purchases observed.");

      report(false);
    } else {
      inAppSyncApi.patch(aEntries);
      Logger.i("Sync remote purchases occurred.");

      report(true);
    }
  }

  private void report(final boolean success) {
    if(handler != null) {
      handler.onChanged(success);
    }
    // Cleared after reporting so a repeated run cannot call the handler again and the reference is
    // released.
    handler = null;
  }
}
