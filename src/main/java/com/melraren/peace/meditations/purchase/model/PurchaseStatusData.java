/*
 * Bundles a purchase view state, end date, active product id and price, and a local-billing flag,
 * plus two mutable flags for no network and error. It is Parcelable, so the field order in
 * writeToParcel and in the Parcel constructor must match. Callers set the flags after construction
 * with noNetwork or markError, and getEndDate then returns a message instead of the date. Answers
 * that depend on the product are delegated to PurchaseType.with(activeProduct).
 */
package com.melraren.peace.meditations.purchase.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.R;

public class PurchaseStatusData implements Parcelable {

  private final PurchaseViewState viewState;
  private final String endDate;
  private final String activeProduct;
  private final String activeProductPrice;
  private final boolean isBillingLocal;

  /**
   * Both flags start false and can only be set to true; no method clears them.
   */
  private boolean noNetwork;
  private boolean error;

  public PurchaseStatusData(PurchaseViewState viewState, String endDate, String activeProduct, String activeProductPrice, boolean isBillingLocal) {
    this.viewState = viewState;
    this.endDate = endDate;
    this.activeProduct = activeProduct;
    this.activeProductPrice = activeProductPrice;
    this.isBillingLocal = isBillingLocal;
  }

  protected PurchaseStatusData(Parcel in) {
    // readValue with the enum's class loader restores what writeValue wrote; the cast expects a
    // PurchaseViewState or null.
    viewState = (PurchaseViewState) in.readValue(PurchaseViewState.class.getClassLoader());
    endDate = in.readString();
    activeProduct = in.readString();
    activeProductPrice = in.readString();
    // Booleans travel as bytes: any nonzero byte reads back as true, matching the 1 or 0 written
    // in writeToParcel.
    isBillingLocal = in.readByte() != 0;
    noNetwork = in.readByte() != 0;
    error = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(viewState);
    dest.writeString(endDate);
    dest.writeString(activeProduct);
    dest.writeString(activeProductPrice);
    dest.writeByte((byte) (isBillingLocal ? 1 : 0));
    dest.writeByte((byte) (noNetwork ? 1 : 0));
    dest.writeByte((byte) (error ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PurchaseStatusData> CREATOR = new Creator<PurchaseStatusData>() {
    @Override
    public PurchaseStatusData createFromParcel(Parcel in) {
      return new PurchaseStatusData(in);
    }

    @Override
    public PurchaseStatusData[] newArray(int size) {
      return new PurchaseStatusData[size];
    }
  };

  public PurchaseViewState getViewState() {
    return viewState;
  }

  public String getEndDate(Context context) {
    // Error is checked first, so if both error and noNetwork are true, the error_occurred string
    // is returned, not no_connection.
    if (error) {
      return context.getString(R.string.error_occurred);
    }
    if (noNetwork) {
      return context.getString(R.string.no_connection);
    }
    return endDate;
  }

  public String getActiveProduct() {
    return activeProduct;
  }

  public boolean isBillingLocal() {
    return isBillingLocal;
  }

  public void noNetwork() {
    this.noNetwork = true;
  }

  public void markError() {
    this.error = true;
  }

  public boolean isActiveOffer() {
    return PurchaseType.with(activeProduct).isConcession();
  }

  public String getRenewTitle(Context context) {
    return PurchaseType.with(activeProduct).renewTitle(context, activeProductPrice);
  }

  @Override
  public String toString() {
    return "PurchaseStateData{" +
    "viewState=" + viewState +
    ", renewalDate='" + endDate + '\'' +
    ", activeProduct='" + activeProduct + '\'' +
    ", activeProductPrice='" + activeProductPrice + '\'' +
    ", isBillingLocal=" + isBillingLocal +
    ", noNetwork=" + noNetwork +
    ", error=" + error +
    '}';
  }
}
