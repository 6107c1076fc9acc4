/*
 * Firebase model of a research participant, stored under the keys UserDeviceUuid,
 * ResearchStartDate and Sessions. Only the formatted start date is persisted. The millisecond
 * start time lives in a private field with an excluded getter, so a record read back gets it by
 * parsing the date string.
 */
package com.melraren.peace.meditations.api.research.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.research.ResearchUtils;

import java.util.LinkedList;
import java.util.List;

public class ResearchUser {

    private final long startTimeMs;
    private String userDeviceUuid;
    private List<Complete> sessions;
    private String startDate;

    /**
     * No-argument form needed by Firebase deserialization; it leaves startTimeMs at 0, which makes
     * getStartTimeMs fall back to the stored date.
     */
    public ResearchUser() {
        this(null, 0L);
    }

    public ResearchUser(String userDeviceUuid, long startTimeMs) {
        this.startTimeMs = startTimeMs;
        this.startDate = ResearchUtils.formatTime(startTimeMs);
        // A new record starts with an empty list rather than null; deserialization may replace it
        // through setSessions.
        this.sessions = new LinkedList<>();
        this.userDeviceUuid = userDeviceUuid;
    }

    @Exclude
    public long getStartTimeMs() {
        return (startTimeMs == 0L) ? ResearchUtils.parseDate(startDate) : startTimeMs;
    }

    @Exclude
    public boolean isEmpty() {
        // True only when nothing identifies the record, which UserEventListener treats like a
        // missing user.
        return startDate == null && startTimeMs == 0L && userDeviceUuid == null;
    }

    @PropertyName("UserDeviceUuid")
    public String getUserDeviceUuid() {
        return userDeviceUuid;
    }

    @PropertyName("UserDeviceUuid")
    public void setUserDeviceUuid(String userDeviceUuid) {
        this.userDeviceUuid = userDeviceUuid;
    }

    @PropertyName("ResearchStartDate")
    public String getStartDate() {
        return startDate;
    }

    @PropertyName("ResearchStartDate")
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @PropertyName("Sessions")
    public List<Complete> getSessions() {
        return sessions;
    }

    @PropertyName("Sessions")
    public void setSessions(List<Complete> sessions) {
        this.sessions = sessions;
    }

    @Override
    public String toString() {
        return "ResearchUser{" +
                "userDeviceUuid='" + userDeviceUuid + '\'' +
                ", sessions=" + (sessions != null ? sessions.size() : 0) +
                ", startDate=" + startDate +
                '}';
    }
}
