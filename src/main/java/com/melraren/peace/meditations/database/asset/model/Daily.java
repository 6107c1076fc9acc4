/*
 * Adds the daily type, today's session, status colours, the owning master and a configured flag to
 * Pack. It keeps the first session list it receives as a separate loop, so later replacement of
 * the visible sessions does not lose the original order. Parcelling appends these fields after
 * Pack's, and the Parcel constructor reads them back in the same order.
 */
package com.melraren.peace.meditations.database.asset.model;

import android.os.Parcel;

import com.melraren.peace.meditations.database.asset.type.DailySession;
import com.melraren.peace.meditations.database.asset.type.DailyType;

import java.util.List;

/**
 * A pack from the Daily table. Its Daily column tells daily from monthly items, and DailyConfig
 * gives it a master and marks one session as current.
 */
public class Daily extends Pack {
    /**
     * Parsed from the column text by DailyType.define; isDailyType compares it with
     * DailyType.DAILY.
     */
    private DailyType daily;
    private DailySession dailySession;
    private String statusColorCode;
    private String statusColor;
    private Master master;
    /**
     * Carried through the parcel, so a daily already configured stays so after being passed or
     * restored.
     */
    private boolean configured;
    private List<Session> sessionsLoop;

    public Daily() {
    }

    public DailyType getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = DailyType.define(daily);
    }

    public boolean isDailyType() {
        return daily == DailyType.DAILY;
    }

    public DailySession getDailySession() {
        return dailySession;
    }

    public void setDailySession(DailySession dailySession) {
        this.dailySession = dailySession;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    /**
     * The first list set, the sessions read from the database, is kept as the loop that
     * DailyRollover cycles through.
     */
    @Override
    public void setSessions(List<Session> sessions) {
        // Only the first call sets the loop. For example, setting [1,2,3] and later [2] leaves the
        // loop at [1,2,3] while getSessions returns [2]. The first list object is shared by both
        // fields until replaced, so editing it changes the loop too.
        if (sessionsLoop == null) sessionsLoop = sessions;
        super.setSessions(sessions);
    }

    public List<Session> getSessionsLoop() {
        return sessionsLoop;
    }

    protected Daily(Parcel in) {
        super(in);
        // Read after super(in) in exactly the order writeToParcel writes after
        // super.writeToParcel; a new field needs the same position in both.
        daily = (DailyType) in.readValue(DailyType.class.getClassLoader());
        dailySession = (DailySession) in.readValue(DailySession.class.getClassLoader());
        statusColorCode = in.readString();
        statusColor = in.readString();
        master = in.readParcelable(Master.class.getClassLoader());
        configured = in.readByte() != 0;
        // Read as its own list, so after unparcelling the loop and the sessions are separate
        // objects even if they were one before.
        sessionsLoop = in.createTypedArrayList(Session.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(daily);
        dest.writeValue(dailySession);
        dest.writeString(statusColorCode);
        dest.writeString(statusColor);
        dest.writeParcelable(master, flags);
        dest.writeByte((byte) (configured ? 1 : 0));
        dest.writeTypedList(sessionsLoop);
    }

    public static final Creator<Daily> CREATOR = new Creator<Daily>() {
        @Override
        public Daily createFromParcel(Parcel in) {
            return new Daily(in);
        }

        @Override
        public Daily[] newArray(int size) {
            return new Daily[size];
        }
    };
}
