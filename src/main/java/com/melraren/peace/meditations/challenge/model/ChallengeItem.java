/*
 * Holds one challenge record (a long date, a completion flag and its ChallengeType) that can cross
 * Android Parcels and sort by the type's position.
 */
package com.melraren.peace.meditations.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeItem implements Parcelable, Comparable<ChallengeItem> {

    /**
     * Rebuilds items through the protected Parcel constructor, which must read fields in the same
     * order writeToParcel writes them.
     */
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
    private long date;
    private boolean completed;
    private ChallengeType challengeType;

        public ChallengeItem(long date, boolean completed, ChallengeType challengeType){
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

    /**
     * Reads the date, then the flag as a byte (any non-zero byte is true), then the type as a
     * Serializable. This matches writeToParcel's order, so changing one side alone misaligns the
     * stream.
     */
    protected ChallengeItem(Parcel in) {
    date = in.readLong();
    completed = in.readByte() != 0;
    challengeType = (ChallengeType) in.readSerializable();
}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeSerializable(challengeType);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(ChallengeItem o) {
        int currentPos = this.challengeType.getPosition();
        int nextPod = o.getChallenge().getPosition();
        return Integer.compare(currentPos, nextPod);
    }
}
