/*
 * Holds a SQL string as a connection callback whose invoke forwards both to
 * PurchaseSyncDao_Impl.countLambda0 and returns its Int.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

internal class PurchaseSyncCountAction(private val sql: String): kotlin.Function1<androidx.sqlite.SQLiteConnection,
    kotlin.Int>  {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.countLambda0(sql,
      _connection)
}
