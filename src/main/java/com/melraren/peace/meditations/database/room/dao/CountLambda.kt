/*
 * Holds an SQL string and, when invoked with a connection, returns
 * ResultsDao_Impl.countLambda(sql, connection).
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

class CountLambda(
    private val sql: String,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.countLambda(sql, connection)
}
