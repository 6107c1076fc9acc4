/*
 * Declares the purchase-sync operations: patching stored sync rows from remote purchases or store
 * models, verifying them, restoring them, checking whether purchases kept only on this device can
 * be restored, and removing repeated rows. Results come back through callbacks or an Observer, so
 * callers must not expect an answer by the time a call returns.
 */
package com.melraren.peace.meditations.purchase.service;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.service.model.RemotePurchase;

import java.util.List;

public interface InAppSyncApi {
    void patch(List<RemotePurchase> purchaseList);

    void patch(PurchaseModel... models);

    void shouldRestoreLocalPurchases(Context context, Observer<Boolean> callback);

    void verify(Context context, InAppSyncImpl.VerifyCallback verifyCallback, boolean shouldSync);

    void restore(Context context, InAppSyncImpl.RestoreCallback callback);

    /**
     * Deletes stored purchases that repeat an earlier one. Runs off the main thread.
     */
    void cleanUpDuplicates();
}
