/*
 * Captures the SQL text and the _length string, forwarding both plus the connection to
 * ResultsDao_Impl.queryLockLambda on invoke.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class QueryLockLambda(
    private val sql: String,
    private val _length: String,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.queryLockLambda(sql, _length, connection)
}
