/*
 * A Firebase Realtime Database model for one completed session record, read and written through
 * annotated getter and setter pairs that map each field to the capitalized keys shown above,
 * including the key "Durartion". The uniqueId and msTime fields are excluded from the stored data
 * and are worked out lazily through BackupUtils the first time they are asked for. asResult copies
 * the record into a Room Result entity. Equality and hashing use the date, the time and the three
 * ids only.
 */
package com.melraren.peace.meditations.api.backup.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.melraren.peace.meditations.api.backup.BackupUtils;
import com.melraren.peace.meditations.database.room.entity.Result;

/**
 * Complete meditation session unit
 *
 * {
 * "Date": "2016-12-07 00:00:00",
 * "Time": "23:02:49.000000",
 * "Durartion": 567,
 * "MasterId": 1,
 * "PackId": -1,
 * "SessionId": -1,
 * "ServerTime": {
 * ".sv": "timestamp"
 * }
 * }
 */
public class Complete {

    private String date;
    private String time;
    private Long duration;
    private int masterId;
    private int packId;
    private int sessionId;
    private Object serverTime;

    /**
     * Cached key from BackupUtils.buildUnique, which is never written to or read from the
     * database.
     */
    @Exclude
    private String uniqueId;

    /**
     * Cached millisecond timestamp from BackupUtils.patchTime, where 0 means not yet computed.
     */
    @Exclude
    private long msTime;

    @PropertyName("Date")
    public String getDate() {
        return date;
    }

    @PropertyName("Date")
    public void setDate(String date) {
        this.date = date;
    }

    @PropertyName("Time")
    public String getTime() {
        return time;
    }

    @PropertyName("Time")
    public void setTime(String time) {
        this.time = time;
    }

    @PropertyName("Durartion")
    public Long getDuration() {
        return duration;
    }

    @PropertyName("Durartion")
    public void setDuration(Long durartion) {
        this.duration = durartion;
    }

    @PropertyName("MasterId")
    public int getMasterId() {
        return masterId;
    }

    @PropertyName("MasterId")
    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    @PropertyName("PackId")
    public int getPackId() {
        return packId;
    }

    @PropertyName("PackId")
    public void setPackId(int packId) {
        this.packId = packId;
    }

    @PropertyName("SessionId")
    public int getSessionId() {
        return sessionId;
    }

    @PropertyName("SessionId")
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @PropertyName("ServerTime")
    public Object getServerTime() {
        return serverTime;
    }

    @PropertyName("ServerTime")
    public void setServerTime(Object serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The key is built on the first call and then reused, so changing date, time or ids afterwards
     * does not change the key that is returned.
     */
    @Exclude
    public String getUniqueId() {
        if (uniqueId == null) {
            uniqueId = BackupUtils.buildUnique(this);
        }
        return uniqueId;
    }

    /**
     * If patchTime itself returns 0, the value is treated as not computed, and it is worked out
     * again on every call.
     */
    @Exclude
    private long getMsTime() {
        if (msTime == 0L) {
            msTime = BackupUtils.patchTime(this);
        }
        return msTime;
    }

    /**
     * Builds a Room Result from this record, using the lazily computed msTime as the date and
     * keeping the raw Date and Time strings as dateOS and timeOS.
     */
    public Result asResult() {
        Result result = new Result();
        result.setMasterId(getMasterId());
        result.setPackId(getPackId());
        result.setSessionId(getSessionId());
        result.setDate(getMsTime());
        // A null duration leaves the Result duration unset; otherwise it is multiplied by 1000, so
        // 567 becomes 567000.
        if (getDuration() != null) {
            result.setDuration(getDuration() * 1000);
        }
        result.setLock(null);
        // The cast only succeeds when serverTime is null or a Long; any other runtime type throws
        // ClassCastException.
        result.setServerTime((Long) getServerTime());
        result.setDateOS(getDate());
        result.setTimeOS(getTime());
        return result;
    }

    /**
     * Duration, serverTime and the cached fields are ignored, so two records for the same moment
     * and ids are equal even if their durations differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Complete complete = (Complete) o;

        if (masterId != complete.masterId) return false;
        if (packId != complete.packId) return false;
        if (sessionId != complete.sessionId) return false;
        if (date != null ? !date.equals(complete.date) : complete.date != null) return false;
        return time != null ? time.equals(complete.time) : complete.time == null;

    }

    /**
     * Hashes the same five fields that equals compares, so equal records always share a hash.
     */
    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + masterId;
        result = 31 * result + packId;
        result = 31 * result + sessionId;
        return result;
    }
}
