/*
 * The two failure kinds a DatabaseResponse can carry: loading or parsing.
 */
package com.melraren.peace.meditations.database.asset.data;

public enum DatabaseError {
    LOAD_FAILURE,
    PARSE_FAILURE
}
