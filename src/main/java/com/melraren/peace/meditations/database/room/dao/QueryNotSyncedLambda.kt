/*
 * Captures the SQL text and the lastSynced int array, forwarding both plus the connection to
 * ResultsDao_Impl.queryNotSyncedLambda on invoke.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class QueryNotSyncedLambda(
    private val sql: String,
    private val lastSynced: IntArray,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.queryNotSyncedLambda(sql, lastSynced, connection)
}
