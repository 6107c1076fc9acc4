/*
 * Lists the gender choices, each with three string forms, and finds a value from either its id
 * form or its remote form.
 */
package com.melraren.peace.meditations.api.account;

public enum Gender {
    MALE("MALE", "male", "M"),
    FEMALE("FEMALE", "female", "F"),
    NONE("NONE", "none", "N");

    private final String tag;
    private final String id;
    private final String remote;

    Gender(String tag, String id, String remote) {
        this.tag = tag;
        this.id = id;
        this.remote = remote;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public String getRemote() {
        return remote;
    }

    public static Gender byId(String id) {
        // Matching ignores case, so "Male" and "MALE" both give MALE. An unmatched id, including
        // null, throws instead of falling back to NONE.
        for (Gender value : Gender.values()) {
            if (value.id.equalsIgnoreCase(id)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Can't match gender by ID: " + id);
    }

    public static Gender byRemote(String remote) {
        // Same lookup on the one-letter remote code; for example, "f" gives FEMALE.
        for (Gender value : Gender.values()) {
            if (value.remote.equalsIgnoreCase(remote)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Can't match gender by Remote: " + remote);
    }
}
