/*
 * A cancel-survey answer: free-text message plus a CancelReason. It implements Parcelable, so
 * Android can pass it between components. The Parcel constructor must read fields in the same
 * order writeToParcel writes them: message first, then reason.
 */
package com.melraren.peace.meditations.database.asset.model.cancel;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelAnswer implements Parcelable {
    private final String message;
    private final CancelReason reason;

    public CancelAnswer(String message, CancelReason reason) {
        this.message = message;
        this.reason = reason;
    }

    /**
     * True only for the OTHER reason; false when the reason is null.
     */
    public boolean isOther() {
        return reason == CancelReason.OTHER;
    }

    public String getMessage() {
        return message;
    }

    public CancelReason getReason() {
        return reason;
    }

    /**
     * Reads in write order. The reason comes back through readValue, because writeValue stores the
     * enum as a generic serializable value.
     */
    protected CancelAnswer(Parcel in) {
        message = in.readString();
        reason = (CancelReason) in.readValue(CancelReason.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeValue(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CancelAnswer> CREATOR = new Creator<CancelAnswer>() {
        @Override
        public CancelAnswer createFromParcel(Parcel in) {
            return new CancelAnswer(in);
        }

        @Override
        public CancelAnswer[] newArray(int size) {
            return new CancelAnswer[size];
        }
    };
}
