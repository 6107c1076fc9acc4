/*
 * Captures a SQL string and three Boolean flags as a connection callback. On invoke it passes them
 * unchanged and in declaration order, with the connection, to PurchaseSyncDao_Impl.queryLambda0,
 * and returns the PurchaseSync list it yields.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

internal class PurchaseSyncQueryFlagsAction(
  private val sql: String,
  private val _tmp_includeOnlyValidPurchase: Boolean,
  private val _tmp_includePending: Boolean,
  private val _tmp_includeOffline: Boolean,
): kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.collections.List<com.melraren.peace.meditations.database.room.entity.PurchaseSync>>
    {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.queryLambda0(sql,
      _tmp_includeOnlyValidPurchase, _tmp_includePending, _tmp_includeOffline, _connection)
}
