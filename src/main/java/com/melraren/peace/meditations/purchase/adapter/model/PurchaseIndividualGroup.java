/*
 * Groups a header PurchaseIndividualItem with its child items as an ExpandableGroup for the
 * expandable RecyclerView library, titled with the header's context-dependent title. Groups sort
 * by the header's PurchaseType order. Both the inherited group data and the header go through a
 * Parcel.
 */
package com.melraren.peace.meditations.purchase.adapter.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class PurchaseIndividualGroup extends ExpandableGroup<PurchaseIndividualItem> implements Comparable<PurchaseIndividualGroup>, Parcelable {

    private final PurchaseIndividualItem header;

    public PurchaseIndividualGroup(Context context, PurchaseIndividualItem header, List<PurchaseIndividualItem> group) {
        super(header.getTitle(context), group);
        this.header = header;
    }

    public PurchaseIndividualItem getHeader() {
        return header;
    }

    public boolean isActive() {
        // A group counts as active only when it holds more than one item, so an empty or
        // single-item group is inactive.
        return getItems().size() > 1;
    }

    @Override
    public int compareTo(PurchaseIndividualGroup o) {
        // Throws NullPointerException if either header has no PurchaseType.
        return Integer.compare(header.getPurchaseType().getOrder(), o.header.getPurchaseType().getOrder());
    }

    protected PurchaseIndividualGroup(Parcel in) {
        // The super constructor must read the inherited data first, matching writeToParcel, which
        // writes the header after it.
        super(in);
        header = (PurchaseIndividualItem) in.readValue(PurchaseIndividualItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(header);
    }

    public static final Creator<PurchaseIndividualGroup> CREATOR = new Creator<PurchaseIndividualGroup>() {
        @Override
        public PurchaseIndividualGroup createFromParcel(Parcel in) {
            return new PurchaseIndividualGroup(in);
        }

        @Override
        public PurchaseIndividualGroup[] newArray(int size) {
            return new PurchaseIndividualGroup[size];
        }
    };
}
