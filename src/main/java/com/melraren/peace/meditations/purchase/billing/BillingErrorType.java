/*
 * Failure kinds reported by the billing client; each code is its ordinal minus 100, so
 * ALREADY_CLOSED is -100.
 */
package com.melraren.peace.meditations.purchase.billing;

public enum BillingErrorType {
    ALREADY_CLOSED, NOT_CONNECTED, START_EXCEPTION, NOT_READY, DETAILS_RESPONSE_ERROR, SUB_NOT_SUPPORTED,
    INSERT_PURCHASE_ERROR, DETAILS_ERROR, PURCHASE_ERROR;

    public int getCode() {
        return this.ordinal() - 100;
    }
}
