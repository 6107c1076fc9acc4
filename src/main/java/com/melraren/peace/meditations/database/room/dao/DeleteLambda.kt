/*
 * Binds a ResultsDao_Impl instance and a Result array, then on invoke passes both with the
 * connection to ResultsDao_Impl.deleteLambda and returns its value.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

import com.melraren.peace.meditations.database.room.entity.Result

class DeleteLambda(
    private val _this: ResultsDao_Impl,
    private val results: Array<out Result>,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.deleteLambda(_this, results, connection)
}
