/*
 * Carries one player event, a Type plus optional error text, progress, total, fade and challenge,
 * badge and streak payloads, built through the nested Builder and passable as a Parcelable. The
 * private no-argument constructor means new events come only from Builder or from CREATOR, which
 * rebuilds one from a Parcel. Only type, error, progress, total, fade and shouldReport cross a
 * Parcel, so challenge, badge and streak are null on a rebuilt copy.
 */
package com.melraren.peace.meditations.player.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.home.badge.Badge;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;

import java.io.Serializable;

public class SessionPlayerEvent implements Parcelable {

    public static final Creator<SessionPlayerEvent> CREATOR = new Creator<SessionPlayerEvent>() {
        @Override
        public SessionPlayerEvent createFromParcel(Parcel in) {
            return new SessionPlayerEvent(in);
        }

        @Override
        public SessionPlayerEvent[] newArray(int size) {
            return new SessionPlayerEvent[size];
        }
    };

    private Type type;
    private String error;
    /**
     * progress, total and fade stay 0 unless the builder sets them.
     */
    private int progress;
    private int total;
    private int fade;
    private Challenge challenge;
    private Badge badge;
    private StreakState streak;
    /**
     * Defaults to true, so an event built without setReport(false) reports.
     */
    private boolean shouldReport = true;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later field.
     */
    protected SessionPlayerEvent(Parcel in) {
        type = (Type) in.readValue(Type.class.getClassLoader());
        error = in.readString();
        progress = in.readInt();
        total = in.readInt();
        fade = in.readInt();
        // Stored as one byte: 1 for true, 0 for false.
        shouldReport = in.readByte() != 0;
    }

    public Type getType() {
        return type;
    }

    public String getError() {
        return error;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public int getFade() {
        return fade;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public Badge getBadge() {
        return badge;
    }

    public StreakState getStreak() {
        return streak;
    }

    public boolean shouldReport() {
        return shouldReport;
    }

    private SessionPlayerEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so an event built without a type comes back with a null type.
        dest.writeValue(type);
        dest.writeString(error);
        dest.writeInt(progress);
        dest.writeInt(total);
        dest.writeInt(fade);
        dest.writeByte((byte) (shouldReport ? 1 : 0));
    }

    public enum Type implements Serializable {
        LOADED,
        PLAYBACK_STARTED,
        PLAYBACK_STOPPED,
        PROGRESS_CHANGED,
        FINISHED_FADE,
        FINISHED,
        ERROR,
        FINISH_EXTRAS,
        FINISHED_UI,
        CLOSE_UI
    }

    public static class Builder {

        /**
         * The builder fills this single instance directly, so build() returns the same object each
         * time and setters called afterwards change events already built.
         */
        private final SessionPlayerEvent playerEvent;

        public Builder() {
            this.playerEvent = new SessionPlayerEvent();
        }

        public Builder setType(Type type) {
            playerEvent.type = type;
            return this;
        }

        public Builder setError(String error) {
            playerEvent.error = error;
            return this;
        }

        public Builder setProgress(int progress) {
            playerEvent.progress = progress;
            return this;
        }

        public Builder setTotal(int total) {
            playerEvent.total = total;
            return this;
        }

        public Builder setFade(int fade) {
            playerEvent.fade = fade;
            return this;
        }

        public Builder setChallenge(Challenge challenge) {
            playerEvent.challenge = challenge;
            return this;
        }

        public Builder setBadge(Badge badge) {
            playerEvent.badge = badge;
            return this;
        }

        public Builder setStreak(StreakState streak) {
            playerEvent.streak = streak;
            return this;
        }

        public Builder setReport(boolean shouldReport) {
            playerEvent.shouldReport = shouldReport;
            return this;
        }

        public SessionPlayerEvent build() {
            return playerEvent;
        }
    }
}
