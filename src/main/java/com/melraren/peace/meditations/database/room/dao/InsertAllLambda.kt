/*
 * Binds a ResultsDao_Impl instance and a Result array so that invoking with a connection returns
 * ResultsDao_Impl.insertAllLambda(_this, results, connection) without touching the arguments.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

import com.melraren.peace.meditations.database.room.entity.Result

class InsertAllLambda(
    private val _this: ResultsDao_Impl,
    private val results: Array<out Result>,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.insertAllLambda(_this, results, connection)
}
