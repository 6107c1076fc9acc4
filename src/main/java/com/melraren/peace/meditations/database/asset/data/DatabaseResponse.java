/*
 * Pairs the loaded DatabaseData with a DatabaseError, which can describe a failure.
 */
package com.melraren.peace.meditations.database.asset.data;

public record DatabaseResponse(DatabaseData databaseData, DatabaseError error) {

    public DatabaseData databaseData() {
        return databaseData;
    }

}
