package com.melraren.peace.meditations.api.billing;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import java.util.List;

/**
 * Defines common facade for billing client
 */
public interface BillingApiClient {

    /**
     * Connects to billing client.
     */
    boolean connect(BillingApiCallback callback);

    /**
     * Refresh purchase states.
     */
    boolean refresh();

    /**
     * Checks asynchronous method to return total purchases count.
     *
     * @param countObserver {@link Observer} to return data.
     */
    void syncPurchasesCountAsync(Observer<Boolean> countObserver);

    /**
     * Makes purchase.
     * @param activity activity to launch the billing flow from.
     * @param type product type.
     */
    void makePurchase(Activity activity, PurchaseType type);

    /**
     * Disconnects from billing client.
     */
    void disconnect();

    /**
     * Is client is connected.
     * @return true is connected, otherwise false.
     */
    boolean isConnected();

    /**
     * Cached purchases.
     * @return {@link List} of purchase models.
     */
    List<PurchaseModel> getCachedPurchaseModels();
}
