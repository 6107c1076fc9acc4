/*
 * Extends Master with a description string, written to the parcel after all of Master's fields.
 */
package com.melraren.peace.meditations.database.asset.model;

import android.os.Parcel;

/**
 * A master from the Singles table, which also has a Description column.
 */
public class Single extends Master {
    private String description;

    public Single() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    protected Single(Parcel in) {
        super(in);
        // Read after super(in), matching writeToParcel, which writes it after Master's fields.
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
    }

    /**
     * Its own CREATOR is needed so that unparcelling yields a Single rather than a plain Master.
     */
    public static final Creator<Single> CREATOR = new Creator<Single>() {
        @Override
        public Single createFromParcel(Parcel in) {
            return new Single(in);
        }

        @Override
        public Single[] newArray(int size) {
            return new Single[size];
        }
    };
}
