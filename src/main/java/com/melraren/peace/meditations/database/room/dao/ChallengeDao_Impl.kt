/*
 * Maps Challenge entities to and from rows of the challenges table in a Room database. One insert
 * adapter, built once in init, binds each entity's four fields to an INSERT OR REPLACE statement
 * for insertAll. Each read method prepares a statement, finds column indexes by name, and copies
 * every row into a new Challenge, turning SQL NULL in type or code into null. All database work
 * runs through performBlocking on the stored RoomDatabase: reads are read-only without a
 * transaction, and writes run inside one. Each prepared statement is closed in a finally block.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.melraren.peace.meditations.database.room.entity.Challenge

import kotlin.reflect.KClass

@Suppress(
    "ClassName",
    "RedundantVisibilityModifier",
    "UNCHECKED_CAST",
)
public class ChallengeDao_Impl(
  __db: RoomDatabase,
) : ChallengeDao {
  /**
   * The database that every method hands to performBlocking, which supplies the connection for the
   * work.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call, so the INSERT text and binding rules
   * live in one place.
   */
  private val __insertAdapterOfChallenge: EntityInsertAdapter<Challenge>
  init {
    this.__db = __db
    this.__insertAdapterOfChallenge = object : EntityInsertAdapter<Challenge>() {
      // A duplicate id replaces the existing row. Because insertAll runs
      // in a transaction, a failure rolls back the whole batch.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `challenges` (`id`,`type`,`code`,`date`) VALUES (?,?,?,?)"

      // Parameter indexes start at 1 and follow the column list in createQuery: id, type, code,
      // then date. Type and code may be bound as null, but date is always bound as a number.
      protected override fun bind(statement: SQLiteStatement, entity: Challenge) {
        // A new challenge (id 0) binds null, so the table's AUTOINCREMENT gives it its id.
        if (entity.id == 0L) statement.bindNull(1) else statement.bindLong(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCode)
        }
        statement.bindLong(4, entity.date)
      }
    }
  }

  /**
   * Returns one row id per challenge, in the same order as the array. The flags passed to
   * performBlocking mark this as a write (not read-only) that runs inside a transaction.
   */
  public override fun insertAll(challenges: Array<Challenge>): LongArray = performBlocking(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfChallenge.insertAndReturnIdsArray(_connection, challenges)
    _result
  }

  public override fun queryAll(): List<Challenge> {
    val _sql: String = "SELECT * FROM challenges"
    // Read-only access with no transaction, since this only selects.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name because SELECT * returns columns in table order. A missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<Challenge> = mutableListOf()
        while (_stmt.step()) {
          val _item: Challenge = Challenge()
          _item.id = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item.type = _tmpType
          val _tmpCode: String?
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          _item.code = _tmpCode
          _item.date = _stmt.getLong(_columnIndexOfDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun query(id: Long): Challenge? {
    val _sql: String = "SELECT * FROM challenges WHERE id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the single id to the one placeholder in the WHERE clause.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: Challenge?
        if (_stmt.step()) {
          _result = Challenge()
          _result.id = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _result.type = _tmpType
          val _tmpCode: String?
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          _result.code = _tmpCode
          _result.date = _stmt.getLong(_columnIndexOfDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun query(ids: LongArray?): List<Challenge> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM challenges WHERE id IN (")
    // A null array still gets one placeholder, which is bound to NULL below. Since id IN (NULL)
    // matches nothing, a null array yields an empty list.
    val _inputSize: Int = if (ids == null) 1 else ids.size
    // Adds one placeholder per id. For example, ids [4, 9] build "SELECT * FROM challenges WHERE
    // id IN (?,?)", and the loop below binds 4 at index 1 and 9 at index 2.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (ids == null) {
          _stmt.bindNull(_argIndex)
        } else {
          for (_item: Long in ids) {
            // The index advances after each bind, so the nth id fills the nth placeholder.
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
          }
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<Challenge> = mutableListOf()
        // An id listed twice still returns its row only once, because IN only tests membership.
        while (_stmt.step()) {
          val _item_1: Challenge = Challenge()
          _item_1.id = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item_1.type = _tmpType
          val _tmpCode: String?
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          _item_1.code = _tmpCode
          _item_1.date = _stmt.getLong(_columnIndexOfDate)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM challenges"
    // A write inside a transaction. One step runs the DELETE, and there are no rows to read back.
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
     * The list is empty because every Challenge field is a Long or a String, and neither needs a
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
