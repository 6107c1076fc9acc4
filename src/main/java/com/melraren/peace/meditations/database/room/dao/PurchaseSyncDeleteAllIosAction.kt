/*
 * Holds a SQL string as a connection callback that forwards it to
 * PurchaseSyncDao_Impl.deleteAllIOSLambda0 on invoke and returns Unit.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

internal class PurchaseSyncDeleteAllIosAction(private val sql: String): kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.Unit> {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.deleteAllIOSLambda0(sql,
      _connection)
}
