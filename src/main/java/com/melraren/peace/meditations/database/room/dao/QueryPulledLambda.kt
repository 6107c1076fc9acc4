/*
 * Captures the SQL text, the lastSynced long array, the Int lastSyncedTotal and the Long
 * lastSyncedPrecision, and on invoke passes them in that order, then the connection, to
 * ResultsDao_Impl.queryPulledLambda.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class QueryPulledLambda(
    private val sql: String,
    private val lastSynced: LongArray,
    private val lastSyncedTotal: Int,
    private val lastSyncedPrecision: Long,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.queryPulledLambda(sql,
        lastSynced, lastSyncedTotal, lastSyncedPrecision, connection)
}
