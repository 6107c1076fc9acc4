/*
 * Stores and reads Unlock rows in the `unlock` table of a Room database. The constructor builds an
 * insert adapter and an update adapter that bind an Unlock's id, type and open flag into prepared
 * statements. insertAll and updateAll pass whole arrays to these adapters inside a write
 * transaction opened by performBlocking. queryAll and query run read-only SELECTs and rebuild each
 * Unlock column by column. The isOpen flag is stored as 1 or 0.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.Unlock
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class UnlockDao_Impl(
  __db: RoomDatabase,
) : UnlockDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUnlock: EntityInsertAdapter<Unlock>

  private val __updateAdapterOfUnlock: EntityDeleteOrUpdateAdapter<Unlock>
  init {
    this.__db = __db
    this.__insertAdapterOfUnlock = object : EntityInsertAdapter<Unlock>() {
      // nullif(?, 0) binds an id of 0 as NULL in the id column, and OR REPLACE lets a row whose id
      // already exists be overwritten instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `unlock` (`id`,`type`,`open`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Unlock) {
        statement.bindLong(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        // Booleans are written as integers: true becomes 1 and false becomes 0.
        val _tmp: Int = if (entity.isOpen) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
    this.__updateAdapterOfUnlock = object : EntityDeleteOrUpdateAdapter<Unlock>() {
      protected override fun createQuery(): String = "UPDATE OR REPLACE `unlock` SET `id` = ?,`type` = ?,`open` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Unlock) {
        statement.bindLong(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmp: Int = if (entity.isOpen) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // The fourth parameter feeds the WHERE clause with the same id as the first, so the key is
        // kept and an Unlock with no matching row changes nothing.
        statement.bindLong(4, entity.id)
      }
    }
  }

  /**
   * The arguments ask for a writable connection inside a transaction, so every insert in the array
   * runs in that one transaction; the returned ids follow the input order.
   */
  public override fun insertAll(unlock: Array<out Unlock>): LongArray = performBlocking(__db, false, true) { _connection ->
    this@UnlockDao_Impl.__insertAdapterOfUnlock.insertAndReturnIdsArray(_connection, unlock)
  }

  public override fun updateAll(unlock: Array<out Unlock>): Unit = performBlocking(__db, false, true) { _connection ->
    this@UnlockDao_Impl.__updateAdapterOfUnlock.handleMultiple(_connection, unlock)
  }

  public override fun queryAll(): List<Unlock> {
    val _sql: String = "SELECT * FROM unlock"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping; a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOpen: Int = getColumnIndexOrThrow(_stmt, "open")
        val _result: MutableList<Unlock> = mutableListOf<Unlock>()
        while (_stmt.step()) {
          val _item: Unlock
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOpen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOpen).toInt()
          // Any nonzero stored value reads back as true, not only 1.
          _tmpOpen = _tmp != 0
          // Unlock is built with its no-argument constructor and then filled field by field.
          _item = Unlock()
          _item.id = _tmpId
          _item.type = _tmpType
          _item.isOpen = _tmpOpen
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  public override fun query(ids: LongArray?): List<Unlock> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM unlock WHERE id IN (")
    // For ids = [3, 7], the SQL becomes "SELECT * FROM unlock WHERE id IN (?,?)" with 3 bound at 1
    // and 7 at 2. A null array still gets one placeholder, which is bound to NULL below; `id IN
    // (NULL)` matches no row, so the result is empty.
    val _inputSize: Int = if (ids == null) 1 else ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, and each id takes the next slot in array order.
        var _argIndex: Int = 1
        if (ids == null) {
          _stmt.bindNull(_argIndex)
        } else {
          for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
          }
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOpen: Int = getColumnIndexOrThrow(_stmt, "open")
        val _result: MutableList<Unlock> = mutableListOf<Unlock>()
        while (_stmt.step()) {
          val _item_1: Unlock
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOpen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOpen).toInt()
          _tmpOpen = _tmp != 0
          _item_1 = Unlock()
          _item_1.id = _tmpId
          _item_1.type = _tmpType
          _item_1.isOpen = _tmpOpen
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Unlock needs no type converters, because every column maps to a long, a string or an integer
     * flag.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
