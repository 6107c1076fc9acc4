/*
 * Captures an SQL string as a connection function; invoking it returns
 * ResultsDao_Impl.deleteAllLambda(sql, connection) unchanged.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class DeleteAllLambda(
    private val sql: String,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.deleteAllLambda(sql, connection)
}
