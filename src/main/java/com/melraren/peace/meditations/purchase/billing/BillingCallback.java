/*
 * Implemented by the owner of BillingApiClient to receive errors, connection results and purchase
 * outcomes, and to choose whether setup loads product details only.
 */
package com.melraren.peace.meditations.purchase.billing;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.purchase.model.PurchaseModel;

public interface BillingCallback {
    void onError(BillingErrorType type);
    void onBillingConnected(boolean success, int code);
    void onPurchased(boolean success, int code, @Nullable PurchaseModel model);

    boolean syncDetailsOnly();
}
