/*
 * Holds one challenge entry in the progress screen: its date, whether it is completed, and its
 * fixed challenge type. Date and completion can be changed after construction, but the type
 * cannot. The item can travel in a Parcel, and sorting orders items by the position of their type.
 */
package com.melraren.peace.meditations.progress.challenges.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeItem implements Parcelable, Comparable<ChallengeItem> {
    private long date;
    private boolean completed;

    private final ChallengeType challengeType;

    public ChallengeItem(long date, boolean completed, ChallengeType challengeType) {
        this.date = date;
        this.completed = completed;
        this.challengeType = challengeType;
    }

    public long getDate() {
        return date;
    }

    public boolean isCompleted() {
        return completed;
    }

    public ChallengeType getChallenge() {
        return challengeType;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /* Parcelable */
    protected ChallengeItem(Parcel in) {
        date = in.readLong();
        // The flag was written as a byte of 1 or 0, so any nonzero byte reads back as completed.
        completed = in.readByte() != 0;
        // Reads must follow the order in writeToParcel (long, byte, serializable), or the fields
        // are read from the wrong bytes.
        challengeType = (ChallengeType) in.readSerializable();
    }

    public static final Creator<ChallengeItem> CREATOR = new Creator<ChallengeItem>() {
        @Override
        public ChallengeItem createFromParcel(Parcel in) {
            return new ChallengeItem(in);
        }

        @Override
        public ChallengeItem[] newArray(int size) {
            return new ChallengeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeSerializable(challengeType);
    }

    @Override
    public int compareTo(ChallengeItem to) {
        // Only type positions are compared, so dates and completion never affect order; positions
        // 2 and 5 give a negative result, placing the first item earlier.
        return Integer.compare(challengeType.getPosition(), to.getChallenge().getPosition());
    }
}
