/*
 * Captures a SQL string and one Boolean flag as a connection callback. On invoke both go with the
 * connection to PurchaseSyncDao_Impl.queryLambda1, and the PurchaseSync list it yields is
 * returned.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

internal class PurchaseSyncQueryFlagAction(private val sql: String,
    private val _tmp_includeOnlyValidPurchase: Boolean):
    kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.collections.List<com.melraren.peace.meditations.database.room.entity.PurchaseSync>>
    {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.queryLambda1(sql,
      _tmp_includeOnlyValidPurchase, _connection)
}
