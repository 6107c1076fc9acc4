/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.melraren.peace.meditations.purchase.adapter.model;

public final class PurchaseIndividualItem_IA {
}
