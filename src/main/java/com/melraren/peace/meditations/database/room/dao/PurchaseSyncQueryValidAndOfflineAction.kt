/*
 * Holds a SQL string as a connection callback. On invoke it returns the PurchaseSync list that
 * PurchaseSyncDao_Impl.queryValidAndOfflineLambda0 produces for that string.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

internal class PurchaseSyncQueryValidAndOfflineAction(private val sql: String):
    kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.collections.List<com.melraren.peace.meditations.database.room.entity.PurchaseSync>>
    {
  override fun invoke(_connection: SQLiteConnection) =
      PurchaseSyncDao_Impl.queryValidAndOfflineLambda0(sql, _connection)
}
