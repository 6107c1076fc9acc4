/*
 * Captures the SQL text and the ids long array, forwarding both plus the connection to
 * ResultsDao_Impl.queryInsertedLambda on invoke.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class QueryInsertedLambda(
    private val sql: String,
    private val ids: LongArray,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.queryInsertedLambda(sql, ids, connection)
}
