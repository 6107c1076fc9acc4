/*
 * A Firebase model for one section of a user-built session, holding the raw TYPE and TIME strings
 * under those upper-case keys. The strings are kept exactly as stored, with no parsing, so "5"
 * stays a String. Value equality lets sections be compared as part of a session's section list.
 */
package com.melraren.peace.meditations.api.backup.model;

import com.google.firebase.database.PropertyName;

import java.util.Objects;

/**
 * Remote custom session section
 *
 * {
 * "TYPE": "spoken",
 * "TIME": "5"
 * }
 */
public class RemoteCustomSection {

    private String type;
    private String time;

    @PropertyName("TYPE")
    public void setType(String type) {
        this.type = type;
    }

    @PropertyName("TYPE")
    public String getType() {
        return type;
    }

    @PropertyName("TIME")
    public void setTime(String time) {
        this.time = time;
    }

    @PropertyName("TIME")
    public String getTime() {
        return time;
    }

    /**
     * Both fields are compared null-safely, so two sections whose type and time are both null are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        RemoteCustomSection that = (RemoteCustomSection) o;
        return Objects.equals(type, that.type) && Objects.equals(time, that.time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, time);
    }

    @Override
    public String toString() {
        return "RemoteCustomSection{" +
                "type='" + type + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

}
