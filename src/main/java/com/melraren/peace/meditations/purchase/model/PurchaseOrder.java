/*
 * Returns successive ints 0, 1, 2 from one static counter that starts at -1.
 */
package com.melraren.peace.meditations.purchase.model;

public class PurchaseOrder {

  private static int INCREMENTAL = -1;

  public static int increment() {
    return ++INCREMENTAL;
  }
}
