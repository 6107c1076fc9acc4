/*
 * Captures the SQL text, the startDate and endDate values and a subPhaseId, and on invoke passes
 * them in that order, then the connection, to ResultsDao_Impl.hasSpecificRecordLambda.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class HasSpecificRecordLambda(
    private val sql: String,
    private val startDate: Int,
    private val endDate: Int,
    private val subPhaseId: Int,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.hasSpecificRecordLambda(sql, startDate, endDate, subPhaseId, connection)
}
