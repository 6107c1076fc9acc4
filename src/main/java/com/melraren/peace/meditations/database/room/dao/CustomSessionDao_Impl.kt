/*
 * Stores, reads and removes CustomSession rows in the custom_sessions table through a
 * RoomDatabase. Two adapters are built once in init and reused by the write methods: one holds the
 * insert statement and one deletes by id. Every other method prepares its own SQL. Each call goes
 * through performBlocking on the shared database, where writes run in a write transaction and
 * reads run read-only without one. Reads look up column indices by name, step the rows into new
 * CustomSession objects, keep nullable text columns null, turn the deleted integer into a Boolean,
 * and close the statement in a finally block even when mapping throws.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.CustomSession
import kotlin.reflect.KClass

public class CustomSessionDao_Impl(
  __db: RoomDatabase,
) : CustomSessionDao {
  /**
   * The one database every method hands to performBlocking, so all calls share its connections and
   * transaction handling.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insert and insertAll; its bind fills the seven placeholders in the column order of
   * the INSERT text.
   */
  private val __insertAdapterOfCustomSession: EntityInsertAdapter<CustomSession>

  /**
   * Reused by delete and by deleteAll with a list; it matches rows only by the entity's id, so the
   * other fields of the passed object play no part.
   */
  private val __deleteAdapterOfCustomSession: EntityDeleteOrUpdateAdapter<CustomSession>
  init {
    this.__db = __db
    // With OR ABORT, a constraint conflict such as an id already in the table stops the statement
    // with an error instead of replacing or skipping the row, so the calling method throws.
    this.__insertAdapterOfCustomSession = object : EntityInsertAdapter<CustomSession>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `custom_sessions` (`id`,`sessionId`,`name`,`musics`,`level`,`sections`,`deleted`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomSession) {
        // A new session (id 0) binds null, so the table's AUTOINCREMENT gives it its id.
        if (entity.id == 0L) statement.bindNull(1) else statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.sessionId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpMusics: String? = entity.musics
        if (_tmpMusics == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpMusics)
        }
        // level is an Int widened to Long for binding; a level of 3 is stored as 3.
        statement.bindLong(5, entity.level.toLong())
        val _tmpSections: String? = entity.sections
        if (_tmpSections == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSections)
        }
        // The Boolean is stored as an integer, true as 1 and false as 0, which is what the deleted
        // = 0 filter in queryNonDeleted relies on.
        val _tmp: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfCustomSession = object : EntityDeleteOrUpdateAdapter<CustomSession>() {
      protected override fun createQuery(): String = "DELETE FROM `custom_sessions` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CustomSession) {
        // Unlike insert, the id is bound as it is, even when it is 0; an id with no matching row
        // deletes nothing.
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Returns the row id of the insert; the write runs in a transaction, so a failed insert leaves
   * the table unchanged.
   */
  public override fun insert(custom: CustomSession): Long = performBlocking(__db, false, true) {
        _connection ->
    val _result: Long = __insertAdapterOfCustomSession.insertAndReturnId(_connection, custom)
    _result
  }

  /**
   * Inserts all sessions in one transaction and returns their row ids in list order; if one insert
   * throws, the transaction rolls back the earlier inserts of this call.
   */
  public override fun insertAll(customSessions: List<CustomSession>): LongArray =
      performBlocking(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfCustomSession.insertAndReturnIdsArray(_connection,
        customSessions)
    _result
  }

  /**
   * Returns nothing, so a caller cannot tell whether a row with custom.id was found.
   */
  public override fun delete(custom: CustomSession): Unit = performBlocking(__db, false, true) {
        _connection ->
    __deleteAdapterOfCustomSession.handle(_connection, custom)
  }

  /**
   * Deletes each listed session by id inside one transaction; an empty list deletes nothing.
   */
  public override fun deleteAll(customSessions: List<CustomSession>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfCustomSession.handleMultiple(_connection, customSessions)
  }

  /**
   * Returns every row, soft-deleted ones included, in whatever order SQLite yields, since the
   * query has no ORDER BY; an empty table gives an empty list.
   */
  public override fun queryAll(): List<CustomSession> {
    val _sql: String = "SELECT * FROM custom_sessions"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are found by name rather than assumed from position, so SELECT * maps correctly
        // whatever the table's column order; a missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMusic: Int = getColumnIndexOrThrow(_stmt, "musics")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _result: MutableList<CustomSession> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomSession
          _item = CustomSession()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.sessionId = _stmt.getLong(_columnIndexOfSessionId)
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null
          } else {
            _item.name = _stmt.getText(_columnIndexOfName)
          }
          if (_stmt.isNull(_columnIndexOfMusic)) {
            _item.musics = null
          } else {
            _item.musics = _stmt.getText(_columnIndexOfMusic)
          }
          // Read as Long and narrowed to Int to match the field, the reverse of how insert widens
          // it.
          _item.level = _stmt.getLong(_columnIndexOfLevel).toInt()
          if (_stmt.isNull(_columnIndexOfSections)) {
            _item.sections = null
          } else {
            _item.sections = _stmt.getText(_columnIndexOfSections)
          }
          // Any nonzero value reads as deleted: a stored 1 gives true and a stored 0 gives false.
          val _tmp: Int = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _item.isDeleted = _tmp != 0
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun queryNonDeleted(): List<CustomSession> {
    // Uses the same mapping as queryAll but returns only rows whose deleted flag is 0; rows
    // flagged deleted stay in the table and are only filtered out here.
    val _sql: String = "SELECT * FROM custom_sessions WHERE deleted = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMusic: Int = getColumnIndexOrThrow(_stmt, "musics")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _result: MutableList<CustomSession> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomSession
          _item = CustomSession()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.sessionId = _stmt.getLong(_columnIndexOfSessionId)
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null
          } else {
            _item.name = _stmt.getText(_columnIndexOfName)
          }
          if (_stmt.isNull(_columnIndexOfMusic)) {
            _item.musics = null
          } else {
            _item.musics = _stmt.getText(_columnIndexOfMusic)
          }
          _item.level = _stmt.getLong(_columnIndexOfLevel).toInt()
          if (_stmt.isNull(_columnIndexOfSections)) {
            _item.sections = null
          } else {
            _item.sections = _stmt.getText(_columnIndexOfSections)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _item.isDeleted = _tmp != 0
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun query(id: Int): CustomSession? {
    // Matches on the sessionId column, not the primary key id; LIMIT 1 keeps only the first match
    // when several rows share a sessionId, and no match returns null.
    val _sql: String = "SELECT * FROM custom_sessions WHERE sessionId = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int argument is widened to Long for the single placeholder; _argIndex starts at 1
        // because SQLite parameters are 1-based.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMusic: Int = getColumnIndexOrThrow(_stmt, "musics")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _result: CustomSession?
        if (_stmt.step()) {
          val _item: CustomSession
          _item = CustomSession()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.sessionId = _stmt.getLong(_columnIndexOfSessionId)
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null
          } else {
            _item.name = _stmt.getText(_columnIndexOfName)
          }
          if (_stmt.isNull(_columnIndexOfMusic)) {
            _item.musics = null
          } else {
            _item.musics = _stmt.getText(_columnIndexOfMusic)
          }
          _item.level = _stmt.getLong(_columnIndexOfLevel).toInt()
          if (_stmt.isNull(_columnIndexOfSections)) {
            _item.sections = null
          } else {
            _item.sections = _stmt.getText(_columnIndexOfSections)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _item.isDeleted = _tmp != 0
          _result = _item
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
   * Returns the rows whose primary key is in ids, such as the array returned by insertAll. With
   * ids 5 and 9, the SQL becomes WHERE id IN (?,?) and both ids are bound in order.
   */
  public override fun queryInserted(ids: LongArray?): List<CustomSession> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM custom_sessions WHERE id IN (")
    // One placeholder per id, or a single one bound to NULL when ids is null
    val _inputSize: Int = if (ids == null) 1 else ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // For null ids the query is id IN (NULL), which no row satisfies because a comparison with
        // NULL is never true, so the result is empty.
        if (ids == null) {
          _stmt.bindNull(_argIndex)
        } else {
          // Each id fills the next placeholder, and the count matches _inputSize because both come
          // from ids.size.
          for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
          }
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMusic: Int = getColumnIndexOrThrow(_stmt, "musics")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _result: MutableList<CustomSession> = mutableListOf()
        while (_stmt.step()) {
          val _session: CustomSession
          _session = CustomSession()
          _session.id = _stmt.getLong(_columnIndexOfId)
          _session.sessionId = _stmt.getLong(_columnIndexOfSessionId)
          if (_stmt.isNull(_columnIndexOfName)) {
            _session.name = null
          } else {
            _session.name = _stmt.getText(_columnIndexOfName)
          }
          if (_stmt.isNull(_columnIndexOfMusic)) {
            _session.musics = null
          } else {
            _session.musics = _stmt.getText(_columnIndexOfMusic)
          }
          _session.level = _stmt.getLong(_columnIndexOfLevel).toInt()
          if (_stmt.isNull(_columnIndexOfSections)) {
            _session.sections = null
          } else {
            _session.sections = _stmt.getText(_columnIndexOfSections)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _session.isDeleted = _tmp != 0
          _result.add(_session)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(): Int {
    // COUNT(id) counts rows with a non-null id, soft-deleted ones included.
    val _sql: String = "SELECT COUNT(id) FROM custom_sessions"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // An aggregate query returns exactly one row, so the else branch giving 0 only guards
        // against step yielding no row.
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

  /**
   * Removes every row, including those not flagged deleted, in a write transaction; unlike the
   * list overload, it needs no entities.
   */
  public override fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM custom_sessions"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE produces no result rows, so a single step runs the statement to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to Long, Int, String or Boolean, so no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
