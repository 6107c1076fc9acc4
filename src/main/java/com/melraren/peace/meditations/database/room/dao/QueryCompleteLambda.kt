/*
 * Captures the SQL text and a Long subPhaseId, forwarding both plus the connection to
 * ResultsDao_Impl.queryCompleteLambda on invoke.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class QueryCompleteLambda(
    private val sql: String,
    private val subPhaseId: Long,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.queryCompleteLambda(sql, subPhaseId, connection)
}
