/*
 * Callback for billing events. Every hook except onError has an empty default body, so an
 * implementer overrides only the events it handles; syncDetailsOnly returns false unless
 * overridden.
 */
package com.melraren.peace.meditations.api.billing;

import com.melraren.peace.meditations.purchase.model.PurchaseModel;

public interface BillingApiCallback {
    default void onBillingConnected(boolean isPurchased, int responseCode) {
    }

    default void onBillingDisconnected() {
    }

    default void onDetailsObtained() {
    }

    default void onPurchased(boolean isPurchased, int responseCode, PurchaseModel purchase) {
    }

    void onError(BillingErrorType errorType);

    default void onBillingCancelled() {
    }

    default boolean syncDetailsOnly() {
        return false;
    }
}
