/*
 * Maps Reminder objects to and from the reminders table for ReminderDao. Insert and delete run
 * prebuilt adapters inside a blocking write transaction. queryAll and query prepare SELECT
 * statements on a read-only connection, read columns by name and close each statement when done.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.Reminder
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL_OF_CONDITION_WITH_CONST_VALUE")
internal class ReminderDao_Impl(
  __db: RoomDatabase,
) : ReminderDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfReminder: EntityInsertAdapter<Reminder>

  private val __deleteAdapterOfReminder: EntityDeleteOrUpdateAdapter<Reminder>
  init {
    this.__db = __db
    // nullif binds an id of 0 as NULL, so the database assigns the key instead of storing 0. Any
    // other id, for example 5, is written as given, and OR REPLACE makes it overwrite a
    // conflicting row.
    this.__insertAdapterOfReminder = object : EntityInsertAdapter<Reminder>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reminders` (`id`,`time`,`weekDays`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.time)
        // weekDays is nullable, so a null value is stored as SQL NULL rather than text.
        // Placeholders are numbered from 1 in the order of the column list.
        if (entity.weekDays == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.weekDays!!)
        }
      }
    }
    // Deletion matches on id alone, so only the entity's id field affects which row goes.
    this.__deleteAdapterOfReminder = object : EntityDeleteOrUpdateAdapter<Reminder>() {
      protected override fun createQuery(): String = "DELETE FROM `reminders` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun insert(reminder: Reminder): Long {
    // Runs writable and inside a transaction, and insertAndReturnId gives back the inserted row's
    // id.
    val _result: Long = performBlocking(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfReminder.insertAndReturnId(_connection, reminder)
      _result
    }
    return _result
  }

  public override fun delete(reminder: Reminder) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfReminder.handle(_connection, reminder)
    }
  }

  public override fun queryAll(): List<Reminder> {
    val _sql: String = "SELECT * FROM reminders"
    // Read-only access without a transaction. The statement is prepared on each call and closed in
    // finally, even if reading a row throws.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping. A missing column throws
        // rather than reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfWeekDays: Int = getColumnIndexOrThrow(_stmt, "weekDays")
        val _result: MutableList<Reminder> = mutableListOf()
        // Each step advances one row. An empty table skips the loop and yields an empty list.
        while (_stmt.step()) {
          val _item: Reminder
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpWeekDays: String?
          if (_stmt.isNull(_columnIndexOfWeekDays)) {
            _tmpWeekDays = null
          } else {
            _tmpWeekDays = _stmt.getText(_columnIndexOfWeekDays)
          }
          _item = Reminder().apply {
            id = _tmpId
            time = _tmpTime
            weekDays = _tmpWeekDays
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun query(id: Int): Reminder? {
    val _sql: String = "SELECT * FROM reminders WHERE id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int id is widened to Long for binding, and index 1 is the only placeholder.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfWeekDays: Int = getColumnIndexOrThrow(_stmt, "weekDays")
        val _result: Reminder?
        if (_stmt.step()) {
          _result = Reminder().apply {
            this.id = _stmt.getLong(_columnIndexOfId)
            this.time = _stmt.getLong(_columnIndexOfTime)
            this.weekDays = if (_stmt.isNull(_columnIndexOfWeekDays)) null else
                _stmt.getText(_columnIndexOfWeekDays)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is read as Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
