/*
 * Captures a packageName and productId pair as a connection callback. On invoke it forwards them,
 * in that order, to PurchaseSyncDao_Impl.deleteLambda1 and returns Unit.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection

internal class PurchaseSyncDeleteWithArgsAction(
  private val packageName: String,
  private val productId: String,
): kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.Unit> {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.deleteLambda1(packageName,
      productId, _connection)
}
