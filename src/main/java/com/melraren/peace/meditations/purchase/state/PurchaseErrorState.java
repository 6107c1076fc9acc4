/*
 * Holds one billing error type, set by the constructor and read back through its getter.
 */
package com.melraren.peace.meditations.purchase.state;

import com.melraren.peace.meditations.api.billing.BillingErrorType;

public class PurchaseErrorState {
    BillingErrorType errorType;

    public PurchaseErrorState(BillingErrorType errorType) {
        this.errorType = errorType;
    }

    public BillingErrorType getErrorType() {
        return errorType;
    }
}
