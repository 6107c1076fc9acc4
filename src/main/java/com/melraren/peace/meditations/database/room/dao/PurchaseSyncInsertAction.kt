/*
 * Captures a DAO and an array of PurchaseSync rows as a connection callback. On invoke they go
 * with the connection to PurchaseSyncDao_Impl.insertLambda0, and the result is Unit.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection
import com.melraren.peace.meditations.database.room.entity.PurchaseSync

internal class PurchaseSyncInsertAction(
  private val dao: PurchaseSyncDao_Impl,
  private val purchaseSyncs: Array<out PurchaseSync>,
): kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.Unit>  {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.insertLambda0(dao,
      purchaseSyncs, _connection)
}
