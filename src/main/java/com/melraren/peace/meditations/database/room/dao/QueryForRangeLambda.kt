/*
 * Captures the SQL text and Long startDate and endDate values, and on invoke passes them in that
 * order, then the connection, to ResultsDao_Impl.queryForRangeLambda.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class QueryForRangeLambda(
    private val sql: String,
    private val startDate: Long,
    private val endDate: Long,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.queryForRangeLambda(sql, startDate, endDate, connection)
}
