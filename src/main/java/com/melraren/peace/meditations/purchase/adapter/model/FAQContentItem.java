/*
 * Holds one FAQ text entry with an optional PurchaseEvent.Call, and can be written to and rebuilt
 * from a Parcel, for example inside a Bundle.
 */
package com.melraren.peace.meditations.purchase.adapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;

public class FAQContentItem implements Parcelable {

    private final String content;
    private final PurchaseEvent.Call call;

    public FAQContentItem(String content) {
        // Leaves call null, which writeSerializable and readSerializable carry through as null.
        this(content, null);
    }

    public FAQContentItem(String content, PurchaseEvent.Call call) {
        this.content = content;
        this.call = call;
    }

    public String getContent() {
        return content;
    }

    public PurchaseEvent.Call getCall() {
        return call;
    }

    /**
     * Fields must be read in the order writeToParcel writes them, content first and then call;
     * otherwise the values land in the wrong fields.
     */
    protected FAQContentItem(Parcel in) {
        content = in.readString();
        call = (PurchaseEvent.Call) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeSerializable(call);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FAQContentItem> CREATOR = new Creator<FAQContentItem>() {
        @Override
        public FAQContentItem createFromParcel(Parcel in) {
            return new FAQContentItem(in);
        }

        @Override
        public FAQContentItem[] newArray(int size) {
            return new FAQContentItem[size];
        }
    };
}
