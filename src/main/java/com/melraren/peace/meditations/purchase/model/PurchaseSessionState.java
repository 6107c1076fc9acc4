/*
 * Holds two final strings, an end image and a status color, and carries them through an Android
 * Parcel. The Parcel constructor must read them in the same order that writeToParcel writes them.
 */
package com.melraren.peace.meditations.purchase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseSessionState implements Parcelable {

  private final String endImage;
  private final String statusColor;

  public PurchaseSessionState(String endImage, String statusColor) {
    this.endImage = endImage;
    this.statusColor = statusColor;
  }

  /**
   * Reads endImage before statusColor, mirroring writeToParcel; swapping either order would swap
   * the two values.
   */
  protected PurchaseSessionState(Parcel in) {
    endImage = in.readString();
    statusColor = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(endImage);
    dest.writeString(statusColor);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Parcelable requires this field; the framework uses it to rebuild single instances and arrays.
   */
  public static final Creator<PurchaseSessionState> CREATOR = new Creator<PurchaseSessionState>() {
    @Override
    public PurchaseSessionState createFromParcel(Parcel in) {
      return new PurchaseSessionState(in);
    }

    @Override
    public PurchaseSessionState[] newArray(int size) {
      return new PurchaseSessionState[size];
    }
  };

  public String getEndImage() {
    return endImage;
  }

  public String getStatusColor() {
    return statusColor;
  }
}
