/*
 * Enumerates billing failure kinds, each mapped to a negative numeric code.
 */
package com.melraren.peace.meditations.api.billing;

public enum BillingErrorType {
    ALREADY_CLOSED, NOT_CONNECTED, START_EXCEPTION, NOT_READY, DETAILS_RESPONSE_ERROR, SUB_NOT_SUPPORTED,
    INSERT_PURCHASE_ERROR, DETAILS_ERROR, PURCHASE_ERROR, ALREADY_CONNECTED, COMMON;

    public int getCode() {
        // Codes follow declaration order, so ALREADY_CLOSED gives -100 and COMMON gives -90;
        // reordering changes them.
        return ordinal() - 100;
    }
}
