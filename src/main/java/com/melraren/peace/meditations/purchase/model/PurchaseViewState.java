/*
 * Nine constants naming purchase view states; PurchaseStatusData parcels them with writeValue.
 */
package com.melraren.peace.meditations.purchase.model;

import java.io.Serializable;

public enum PurchaseViewState implements Serializable {
  PREMIUM, FREE, UPFRONT,
  SUBSCRIBE_MONTH, SUBSCRIBE_SIX_MONTH,
  SUBSCRIBE_TRIAL, CANCELLED, NONE_TRIAL,
  NONE
}
