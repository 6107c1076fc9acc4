/*
 * Stores and reads Favourite rows in the `favourites` table for the Room database passed in.
 * Writes go through two adapters built once in init: the insert adapter binds all six columns, and
 * the delete adapter binds only the id. Reads prepare their SQL on each call, find columns by
 * name, build Favourite objects through setters and close the statement in a finally block. Every
 * method runs inside performBlocking, which marks reads as read-only and runs writes in a
 * transaction. insertAll returns a LongArray of row ids, which is the type queryInserted takes to
 * load those rows again.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.Favourite
import kotlin.reflect.KClass

@Suppress("CANNOT_OVERRIDE_INVISIBLE_MEMBER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName")
class FavouriteDao_Impl(
  __db: RoomDatabase
) : FavouriteDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFavourite: EntityInsertAdapter<Favourite>

  private val __deleteAdapterOfFavourite: EntityDeleteOrUpdateAdapter<Favourite>
  init {
    this.__db = __db
    this.__insertAdapterOfFavourite = object : EntityInsertAdapter<Favourite>() {
      // nullif(?, 0) sends an id of 0 to the table as NULL, so the key column's own generation
      // picks the id; any non-zero id is stored as given, and OR ABORT makes a clash with an
      // existing id fail the statement.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `favourites` (`id`,`masterId`,`packId`,`sessionId`,`date`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Bind positions follow the column list in createQuery: 1 id, 2 masterId, 3 packId, 4
      // sessionId, 5 date, 6 comment, with the Int ids widened to Long.
      protected override fun bind(statement: SQLiteStatement, entity: Favourite) {
        statement.bindLong(1, entity.getId())
        statement.bindLong(2, entity.getMasterId().toLong())
        statement.bindLong(3, entity.getPackId().toLong())
        statement.bindLong(4, entity.getSessionId().toLong())
        statement.bindLong(5, entity.getDate())
        // Comment is the only column bound as possibly NULL; every other column always gets a
        // number.
        val _tmpComment: String? = entity.getComment()
        if (_tmpComment == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpComment)
        }
      }
    }
    this.__deleteAdapterOfFavourite = object : EntityDeleteOrUpdateAdapter<Favourite>() {
      // Rows are matched on id alone, so the entity's other fields are ignored, and an id with no
      // row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `favourites` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Favourite) {
        statement.bindLong(1, entity.getId())
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id that the insert produced.
   */
  public override fun insert(favourite: Favourite?): Long {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfFavourite.insertAndReturnId(_connection, favourite)
    }
  }

  /**
   * All inserts share one transaction, so an exception part way through leaves none of this call's
   * rows behind.
   */
  public override fun insertAll(favourites: List<Favourite>?): LongArray {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfFavourite.insertAndReturnIdsArray(_connection, favourites)
    }
  }

  public override fun delete(favourite: Favourite?) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfFavourite.handle(_connection, favourite)
    }
  }

  /**
   * Each entity in the list is deleted by its id inside a single write transaction.
   */
  public override fun deleteAll(favourites: List<Favourite>?) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfFavourite.handleMultiple(_connection, favourites)
    }
  }

  /**
   * Columns are looked up by name, so their order in the table does not matter, and a missing
   * column throws before any row is read.
   */
  public override fun queryAll(): List<Favourite> {
    val _sql: String = "SELECT * FROM favourites"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
        val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _result: MutableList<Favourite> = mutableListOf()
        while (_stmt.step()) {
          val _item: Favourite
          _item = Favourite()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.setId(_tmpId)
          val _tmpMasterId: Int
          // The stored integer is read as a Long and narrowed with toInt, so a value above Int
          // range wraps; for example, 2147483648 becomes -2147483648.
          _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
          _item.setMasterId(_tmpMasterId)
          val _tmpPackId: Int
          _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
          _item.setPackId(_tmpPackId)
          val _tmpSessionId: Int
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
          _item.setSessionId(_tmpSessionId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item.setDate(_tmpDate)
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          _item.setComment(_tmpComment)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * The Int id is widened to Long for binding, and only one step is taken; if no row matches, the
   * method returns null.
   */
  public override fun query(id: Int): Favourite? {
    val _sql: String = "SELECT * FROM favourites WHERE id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
        val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _result: Favourite?
        if (_stmt.step()) {
          _result = Favourite()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _result.setId(_tmpId)
          val _tmpMasterId: Int
          _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
          _result.setMasterId(_tmpMasterId)
          val _tmpPackId: Int
          _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
          _result.setPackId(_tmpPackId)
          val _tmpSessionId: Int
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
          _result.setSessionId(_tmpSessionId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _result.setDate(_tmpDate)
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          _result.setComment(_tmpComment)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IN list gets one placeholder per id, so three ids give "IN (?,?,?)". An empty array adds
   * no placeholders and the query returns no rows.
   */
  public override fun queryInserted(ids: LongArray?): List<Favourite> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM favourites WHERE id IN (")
    // A null array still gets one placeholder, which is bound to NULL below; since id IN (NULL)
    // matches no row, the result is empty.
    val _inputSize: Int = if (ids == null) 1 else ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null array binds a single NULL placeholder
        if (ids == null) {
          _stmt.bindNull(_argIndex)
        } else {
          // Argument indexes start at 1 and advance once per id, keeping each value on its own
          // placeholder.
          for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
          }
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
        val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _result: MutableList<Favourite> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Favourite
          _item_1 = Favourite()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item_1.setId(_tmpId)
          val _tmpMasterId: Int
          _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
          _item_1.setMasterId(_tmpMasterId)
          val _tmpPackId: Int
          _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
          _item_1.setPackId(_tmpPackId)
          val _tmpSessionId: Int
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
          _item_1.setSessionId(_tmpSessionId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item_1.setDate(_tmpDate)
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          _item_1.setComment(_tmpComment)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(): Int {
    // COUNT(id) counts rows whose id is not NULL and always yields one row, so the 0 fallback
    // applies only if step returns false.
    val _sql: String = "SELECT COUNT(id) FROM favourites"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM favourites"
    // With no WHERE clause, every row is removed; a single step runs the statement inside a write
    // transaction.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps to a Long, an Int or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
