/*
 * Captures a DAO and an array of PurchaseSync rows as a connection callback. On invoke they go to
 * PurchaseSyncDao_Impl.deleteLambda0, and its Int result is returned.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.sqlite.SQLiteConnection
import com.melraren.peace.meditations.database.room.entity.PurchaseSync

internal class PurchaseSyncDeleteAction(
  private val dao: PurchaseSyncDao_Impl,
  private val purchaseSyncs: Array<out PurchaseSync>,
): kotlin.Function1<androidx.sqlite.SQLiteConnection, kotlin.Int> {
  override fun invoke(_connection: SQLiteConnection) = PurchaseSyncDao_Impl.deleteLambda0(dao,
      purchaseSyncs, _connection)
}
