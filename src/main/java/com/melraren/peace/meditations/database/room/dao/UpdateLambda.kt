/*
 * Binds a ResultsDao_Impl instance and the ids list of nullable Result values, returning
 * ResultsDao_Impl.updateLambda(_this, ids, connection) when invoked.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

import com.melraren.peace.meditations.database.room.entity.Result

class UpdateLambda(
    private val _this: ResultsDao_Impl,
    private val ids: List<Result?>,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? = ResultsDao_Impl.updateLambda(_this, ids, connection)
}
