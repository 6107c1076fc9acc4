/*
 * Four table constants, each carrying a fixed name string returned by getType. The enum has no
 * lookup from text.
 */
package com.melraren.peace.meditations.database.asset.type;

public enum DatabaseTable {

    MASTER("Master"), DAILY("Daily"), SINGLES("Singles"), STRINGS("Strings");

    private final String type;

    DatabaseTable(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
