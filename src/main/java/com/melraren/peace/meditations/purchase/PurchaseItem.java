/*
 * Wraps a PurchaseType with a display colour, a session count and a store price string, for
 * showing and sorting purchase options. Items can be passed between Android components through the
 * Parcelable methods, sort by the type's declaration order, and count as equal when type, colour
 * and sessions match.
 */
package com.melraren.peace.meditations.purchase;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class PurchaseItem implements Comparable<PurchaseItem>, Parcelable {

    public static final Creator<PurchaseItem> CREATOR = new Creator<PurchaseItem>() {
        @Override
        public PurchaseItem createFromParcel(Parcel in) {
            return new PurchaseItem(in);
        }

        @Override
        public PurchaseItem[] newArray(int size) {
            return new PurchaseItem[size];
        }
    };

    private PurchaseType purchaseType;
    private int sessions;
    private int color;
    private String price;

    public PurchaseItem(PurchaseType purchaseType, int color, int sessions) {
        this.purchaseType = purchaseType;
        this.sessions = sessions;
        this.color = color;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; price is not in the parcel, so
     * a restored item has a null price until setPrice is called.
     */
    private PurchaseItem(Parcel in) {
        purchaseType = (PurchaseType) in.readSerializable();
        color = in.readInt();
        sessions = in.readInt();
    }

    public int getColor() {
        return color;
    }

    public boolean isHeader() {
        return purchaseType.isHeader();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public boolean isAll() {
        return purchaseType == PurchaseType.ALL_PUR;
    }

    public int getSessions() {
        return sessions;
    }

    public int getDescription() {
        return purchaseType.getDescription();
    }

    public int getTitle() {
        return purchaseType.getTitle();
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    /**
     * An item is valid only if its type is active and its SKU is neither empty nor "n/a"; for
     * example, WORK is declared inactive, so its item is invalid.
     */
    public boolean isValid() {
        String sku = purchaseType.getSku();
        return purchaseType.isActive() && !TextUtils.isEmpty(sku) && !sku.equals("n/a");
    }

    /**
     * Sorts by the type's order value, so MONTH_SUB (0) comes before ALL_PUR (5), which comes
     * before FOUNDATION (6).
     */
    @Override
    public int compareTo(PurchaseItem another) {
        return Integer.compare(purchaseType.getOrder(), another.purchaseType.getOrder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(purchaseType);
        dest.writeInt(color);
        dest.writeInt(sessions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PurchaseItem that = (PurchaseItem) o;
        return color == that.color &&
                sessions == that.sessions &&
                purchaseType == that.purchaseType;
    }

    /**
     * Uses the same three fields as equals, so equal items hash alike; java.util.Objects exists
     * only from KitKat on, so older platforms multiply the fields and add 14.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(purchaseType, color, sessions);
        } else {
            return purchaseType.hashCode() * color * sessions + 14;
        }
    }
}
