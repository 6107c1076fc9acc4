/*
 * Enumerates two constants, LOCAL_PURCHASE and REMOTE_HISTORY, with no behavior attached to
 * either.
 */
package com.melraren.peace.meditations.purchase.model;

public enum PurchaseCountType {
  LOCAL_PURCHASE, REMOTE_HISTORY
}
