/*
 * Models one entry of the individual purchase list: a PurchaseType, a status color given as both a
 * code string and an int, a session count, texts and a fallback view type. Price is the only
 * mutable field. For ALL_PUR, the title and description come from string resources, and any
 * non-null type decides the view type. Items sort by PurchaseType order and can be sent through a
 * Parcel.
 */
package com.melraren.peace.meditations.purchase.adapter.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.adapter.PurchaseIndividualAdapter;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import java.util.Objects;

public class PurchaseIndividualItem implements Comparable<PurchaseIndividualItem>, Parcelable {

    private final PurchaseType purchaseType;

    private final String statusColorCode;
    private final int statusColor;

    private final int sessions;

    /**
     * Not written to the Parcel, so an item rebuilt from one has a null price until setPrice is
     * called.
     */
    private String price;

    private final String title;
    private final String description;

    private final int viewType;

    public PurchaseIndividualItem(
            PurchaseType purchaseType,
            String statusColorCode,
            int statusColor,
            int sessions,
            String title,
            String description,
            int viewType
    ) {
        this.viewType = viewType;
        this.purchaseType = purchaseType;
        this.sessions = sessions;

        this.statusColorCode = statusColorCode;
        this.statusColor = statusColor;
        this.title = title;
        this.description = description;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing only one side
     * would shift every later value.
     */
    private PurchaseIndividualItem(Parcel in) {
        this.purchaseType = (PurchaseType) in.readSerializable();
        this.statusColorCode = in.readString();
        this.statusColor = in.readInt();
        this.sessions = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.viewType = in.readInt();
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public int getSessions() {
        return sessions;
    }

    public String getTitle(Context context) {
        // For ALL_PUR the stored title is ignored and the unlock_ev string is returned instead;
        // every other type, and a null type, gets the stored title.
        if (purchaseType == PurchaseType.ALL_PUR) {
            return context.getString(R.string.unlock_ev);
        }
        return title;
    }

    public String getDescription(Context context) {
        if (purchaseType == PurchaseType.ALL_PUR) {
            return context.getString(R.string.all_available);
        }
        return description;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public int getViewType() {
        // With no PurchaseType the constructor's viewType is returned; otherwise detectViewType
        // decides, so a header type yields TYPE_HEADER whatever was stored.
        return purchaseType == null ? viewType : detectViewType();
    }

    public boolean isValid() {
        if (purchaseType == null) {
            return false;
        }
        String activeProduct = purchaseType.getActiveProduct();
        // Valid only when a PurchaseType exists and its active product is non-empty and not the
        // literal "n/a".
        return activeProduct != null && !TextUtils.isEmpty(activeProduct) && !activeProduct.equals("n/a");
    }

    private int detectViewType() {
        // NONE is treated like a missing type and falls back to the stored viewType; any other
        // type maps to TYPE_HEADER when isHeader holds, else to TYPE_PACK.
        if (purchaseType != null && purchaseType != PurchaseType.NONE) {
            if (purchaseType.isHeader()) {
                return PurchaseIndividualAdapter.TYPE_HEADER;
            }
            return PurchaseIndividualAdapter.TYPE_PACK;
        }
        return viewType;
    }

    @Override
    public int compareTo(PurchaseIndividualItem o) {
        // Sorts ascending by PurchaseType order; both items need a non-null type, or this throws
        // NullPointerException.
        return Integer.compare(purchaseType.getOrder(), o.purchaseType.getOrder());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(purchaseType);
        dest.writeString(statusColorCode);
        dest.writeInt(statusColor);
        dest.writeInt(sessions);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(viewType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurchaseIndividualItem> CREATOR = new Creator<PurchaseIndividualItem>() {
        @Override
        public PurchaseIndividualItem createFromParcel(Parcel in) {
            return new PurchaseIndividualItem(in);
        }

        @Override
        public PurchaseIndividualItem[] newArray(int size) {
            return new PurchaseIndividualItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PurchaseIndividualItem that = (PurchaseIndividualItem) o;
        // Compares status color, sessions, status color code and purchase type; title,
        // description, view type and price are not part of equality.
        return statusColor == that.statusColor &&
                sessions == that.sessions &&
                Objects.equals(statusColorCode, that.statusColorCode) &&
                purchaseType == that.purchaseType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(purchaseType, statusColorCode, statusColor, sessions, price);
    }
}
