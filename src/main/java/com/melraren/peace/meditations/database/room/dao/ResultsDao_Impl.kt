/*
 * Stores and reads Result records in the `results` table to fulfil the ResultsDao contract, using
 * a Room database and the androidx.sqlite statement API. Three adapters are built once in the
 * constructor: one inserts, one deletes by id and one updates a full row. Each binds a Result's
 * eleven fields in a fixed column order, and the bulk write methods pass whole arrays or lists to
 * them. Every read prepares its own SQL, binds its arguments left to right and finds each column's
 * position by name. It then steps through the rows and copies each one into a new Result. All work
 * runs through performBlocking on the shared database, with writes inside a transaction and reads
 * marked read-only, and each prepared statement is closed in a finally block.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.Result
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "CONFLICTING_JVM_DECLARATIONS", "DEPRECATION_ERROR",
	"DEPRECATION", "REDUNDANT_NULLABLE", "RedundantNullableReturnType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
/**
 * Implements ResultsDao against the RoomDatabase passed in. The instance holds only the database
 * handle and three adapters, and no method changes them after init.
 */
public class ResultsDao_Impl(
    __db: RoomDatabase,
) : ResultsDao {
    /**
     * Database handle that every method passes to performBlocking, which supplies the connection
     * each statement runs on.
     */
    private val __db: RoomDatabase

    /**
     * Reused by every insertAll call; its SQL and binding order are fixed once in init.
     */
    private val __insertAdapterOfResult: EntityInsertAdapter<Result>

    /**
     * Matches rows on the primary key only, so of each Result passed in, only its id affects which
     * row is removed.
     */
    private val __deleteAdapterOfResult: EntityDeleteOrUpdateAdapter<Result>

    /**
     * Rewrites all eleven columns of the row whose id matches the entity's id.
     */
    private val __updateAdapterOfResult: EntityDeleteOrUpdateAdapter<Result>

    /**
     * The order of these assignments does not matter, because no adapter reads another field. Each
     * adapter only holds SQL text and bind logic, and no statement runs until a DAO method is
     * called.
     */
    init {
        this.__db = __db
        // Placeholder positions 1 to 11 follow the column list in this SQL. The bind method below
        // must use the same numbering, or values would land in the wrong columns.
        this.__insertAdapterOfResult = object : EntityInsertAdapter<Result>() {
            // nullif(?, 0) stores an id of 0 as NULL, and SQLite assigns a fresh key in that case
            // when id is an integer primary key; a nonzero id is inserted as given. OR ABORT turns
            // a constraint conflict into a failed statement and an exception instead of replacing
            // existing data.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `results` (`id`,`masterId`,`packId`,`sessionId`,`date`,`duration`,`lock`,`serverTime`,`dateOS`,`timeOS`,`ignored`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

            // Called once per entity. Int fields are widened to Long because SQLite statements
            // bind integers only as 64-bit values.
            protected override fun bind(statement: SQLiteStatement, entity: Result) {
                // Bound exactly as stored in the entity; the nullif in the SQL, not this code,
                // decides whether 0 becomes NULL.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.masterId.toLong())
                statement.bindLong(3, entity.packId.toLong())
                statement.bindLong(4, entity.sessionId.toLong())
                statement.bindLong(5, entity.date)
                statement.bindLong(6, entity.duration)
                // Nullable text columns bind an explicit NULL rather than some placeholder text,
                // so the stored cell is SQL NULL; dateOS and timeOS below follow the same pattern.
                val _tmpLock: String? = entity.lock
                if (_tmpLock == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpLock)
                }
                // serverTime is always bound as a number, never NULL. A value of 0 is what
                // queryComplete and queryPulled accept regardless of resetDate.
                statement.bindLong(8, entity.serverTime)
                val _tmpDateOS: String? = entity.dateOS
                if (_tmpDateOS == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpDateOS)
                }
                val _tmpTimeOS: String? = entity.timeOS
                if (_tmpTimeOS == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTimeOS)
                }
                // The Boolean is stored as the integer 1 or 0, which matches the `ignored == 0`
                // filters in queryComplete and queryPulled.
                val _tmp: Int = if (entity.isIgnored) 1 else 0
                statement.bindLong(11, _tmp.toLong())
            }
        }
        // An entity whose id has no matching row deletes nothing and raises no error.
        this.__deleteAdapterOfResult = object : EntityDeleteOrUpdateAdapter<Result>() {
            protected override fun createQuery(): String = "DELETE FROM `results` WHERE `id` = ?"

            // The statement has a single placeholder, so only the key is bound.
            protected override fun bind(statement: SQLiteStatement, entity: Result) {
                statement.bindLong(1, entity.id)
            }
        }
        // The WHERE clause uses placeholder 12, one past the eleven SET values. Both it and the
        // SET `id` value take the same entity.id, so this adapter never changes a row's key.
        this.__updateAdapterOfResult = object : EntityDeleteOrUpdateAdapter<Result>() {
            // OR ABORT makes a constraint conflict fail the statement with an exception. A Result
            // whose id matches no row updates nothing.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `results` SET `id` = ?,`masterId` = ?,`packId` = ?,`sessionId` = ?,`date` = ?,`duration` = ?,`lock` = ?,`serverTime` = ?,`dateOS` = ?,`timeOS` = ?,`ignored` = ? WHERE `id` = ?"

            // Positions 1 to 11 mirror the insert binding exactly; position 12 is the lookup key.
            protected override fun bind(statement: SQLiteStatement, entity: Result) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.masterId.toLong())
                statement.bindLong(3, entity.packId.toLong())
                statement.bindLong(4, entity.sessionId.toLong())
                statement.bindLong(5, entity.date)
                statement.bindLong(6, entity.duration)
                val _tmpLock: String? = entity.lock
                if (_tmpLock == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpLock)
                }
                statement.bindLong(8, entity.serverTime)
                val _tmpDateOS: String? = entity.dateOS
                if (_tmpDateOS == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpDateOS)
                }
                val _tmpTimeOS: String? = entity.timeOS
                if (_tmpTimeOS == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTimeOS)
                }
                val _tmp: Int = if (entity.isIgnored) 1 else 0
                statement.bindLong(11, _tmp.toLong())
                // Must equal the value bound at position 1. A different id here would copy this
                // entity's fields onto another row.
                statement.bindLong(12, entity.id)
            }
        }
    }

    /**
     * Runs every insert in one write transaction, so an exception on any element, such as an ABORT
     * conflict, rolls back the whole batch. The returned array holds the row id for each input in
     * input order. For example, two entities with id 0 come back with the two keys SQLite
     * assigned.
     */
    public override fun insertAll(results: Array<Result>): LongArray = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfResult.insertAndReturnIdsArray(_connection, results)
    }

    /**
     * Deletes each element's row inside a single write transaction. The count of removed rows from
     * handleMultiple is discarded because this method returns Unit, and an empty array deletes
     * nothing.
     */
    public override fun delete(items: Array<Result>): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfResult.handleMultiple(_connection, items)
    }

    /**
     * Returns the total number of rows changed across the list. For example, a list of three where
     * one id has no row yields 2. An exception on any element rolls back the whole transaction.
     */
    public override fun update(items: List<Result>): Int = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfResult.handleMultiple(_connection, items)
    }

    /**
     * Returns every row in whatever order SQLite scans them, since the query has no ORDER BY; an
     * empty table gives an empty list.
     */
    public override fun queryAll(): List<Result> {
        // There are no arguments to bind, so the SQL text is constant.
        val _sql: String = "SELECT * FROM results"
        // The flags true and false mark this block as read-only and not wrapped in a transaction,
        // unlike the write methods above.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try covers every step, so the finally below closes the statement even when a
            // column lookup or a row read throws.
            try {
                // Columns are found by name rather than assumed position, because SELECT * returns
                // them in table-definition order. A missing column throws here, before any row is
                // read, and each position is resolved once and reused for every row.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                // Filled one row at a time, and stays empty if the first step() returns false.
                val _result: MutableList<Result> = mutableListOf()
                // step() moves to the next row and returns false once the results run out, which
                // ends the loop.
                while (_stmt.step()) {
                    val _item: Result
                    val _tmpId: Long
                    // id is read as a full Long, so it is never narrowed, unlike the Int columns
                    // below.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    // Read as a 64-bit value and then narrowed. toInt keeps only the low 32 bits,
                    // so a stored value outside the Int range would not read back unchanged.
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    // isNull is checked first and getText is called only for non-null cells, so
                    // SQL NULL arrives as Kotlin null.
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    // Read with getLong and no null check; in SQLite a NULL cell read as an
                    // integer gives 0.
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    // Any nonzero stored value reads as true: 1 and 2 both give isIgnored = true,
                    // and only 0 gives false.
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    // Result is built with its no-argument constructor and then filled through its
                    // property setters, so reading depends on that constructor and on mutable
                    // properties.
                    _item = Result()
                    _item.id = _tmpId
                    _item.masterId = _tmpMasterId
                    _item.packId = _tmpPackId
                    _item.sessionId = _tmpSessionId
                    _item.date = _tmpDate
                    _item.duration = _tmpDuration
                    _item.lock = _tmpLock
                    _item.serverTime = _tmpServerTime
                    _item.dateOS = _tmpDateOS
                    _item.timeOS = _tmpTimeOS
                    _item.isIgnored = _tmpIgnored
                    _result.add(_item)
                }
                // The list is the block's last expression, and performBlocking returns it to the
                // caller.
                _result
            } finally {
                // Releases the statement whether the list was built or an exception was thrown;
                // statements are prepared per call and not kept between calls.
                _stmt.close()
            }
        }
    }

    /**
     * Returns rows that are not ignored and whose serverTime is either 0 or strictly later than
     * resetDate. With resetDate = 1000, rows with serverTime 0 or 1500 are returned, but not rows
     * with 1000 or 900, and a row with ignored = 1 is never returned.
     */
    public override fun queryComplete(resetDate: Long): List<Result> {
        // SQLite treats `==` the same as `=`.
        val _sql: String = "SELECT * FROM results WHERE ignored == 0 AND (serverTime == 0 OR serverTime > ?)"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholder positions start at 1, as SQLite numbers them.
                var _argIndex: Int = 1
                // resetDate fills the only placeholder, the one compared with serverTime.
                _stmt.bindLong(_argIndex, resetDate)
                // Column lookup and row mapping below follow the same steps as queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item = Result()
                    _item.id = _tmpId
                    _item.masterId = _tmpMasterId
                    _item.packId = _tmpPackId
                    _item.sessionId = _tmpSessionId
                    _item.date = _tmpDate
                    _item.duration = _tmpDuration
                    _item.lock = _tmpLock
                    _item.serverTime = _tmpServerTime
                    _item.dateOS = _tmpDateOS
                    _item.timeOS = _tmpTimeOS
                    _item.isIgnored = _tmpIgnored
                    _result.add(_item)
                }
                // The rows come in SQLite's scan order, since there is no ORDER BY.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Applies the same filter as queryComplete, further limited to rows whose id is in ids. The
     * SQL is built on each call because the number of placeholders depends on the array length.
     */
    public override fun queryPulled(ids: LongArray?, resetDate: Long): List<Result> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM results WHERE id IN (")
        // A null array still takes one placeholder, which is bound to NULL
        val _inputSize: Int = ids?.size ?: 1
        // Writes _inputSize question marks separated by commas; for example, three ids produce
        // "?,?,?".
        appendPlaceholders(_stringBuilder, _inputSize)
        // The serverTime placeholder comes after the id list, so its bind position depends on how
        // many ids precede it.
        _stringBuilder.append(") AND ignored == 0 AND (serverTime == 0 OR serverTime > ")
        _stringBuilder.append("?")
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Ids fill positions from 1 upward, one position per element.
                var _argIndex: Int = 1
                if (ids == null) {
                    // The single placeholder holds NULL, and `id IN (NULL)` is never true in SQL,
                    // so a null array returns an empty list.
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item: Long in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                }
                // Moves past all id placeholders whatever the loop above did. For ids = [5, 8,
                // 13], the ids take positions 1 to 3 and resetDate takes 4; for null ids, NULL
                // sits at 1 and resetDate at 2.
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, resetDate)
                // Column lookup and row mapping are the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item_1 = Result()
                    _item_1.id = _tmpId
                    _item_1.masterId = _tmpMasterId
                    _item_1.packId = _tmpPackId
                    _item_1.sessionId = _tmpSessionId
                    _item_1.date = _tmpDate
                    _item_1.duration = _tmpDuration
                    _item_1.lock = _tmpLock
                    _item_1.serverTime = _tmpServerTime
                    _item_1.dateOS = _tmpDateOS
                    _item_1.timeOS = _tmpTimeOS
                    _item_1.isIgnored = _tmpIgnored
                    _result.add(_item_1)
                }
                // The order is SQLite's scan order, not the order of ids.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns rows whose masterId is not in excludeMasterIds. An empty array produces `NOT IN ()`,
     * which SQLite accepts and treats as true for every row, so every row is returned.
     */
    public override fun queryAllExcept(excludeMasterIds: IntArray?): List<Result> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM results WHERE masterId NOT IN (")
        val _inputSize: Int = excludeMasterIds?.size ?: 1
        // Writes one placeholder per excluded id; for [2, 7] the SQL ends in "NOT IN (?,?)".
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (excludeMasterIds == null) {
                    // A null array binds a single NULL. `masterId NOT IN (NULL)` evaluates to NULL
                    // rather than true, so no rows are returned.
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item: Int in excludeMasterIds) {
                        // Each Int id is widened to Long for binding. No argument follows the
                        // list, so _argIndex is not reset afterwards.
                        _stmt.bindLong(_argIndex, _item.toLong())
                        _argIndex++
                    }
                }
                // Row mapping is the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item_1 = Result()
                    _item_1.id = _tmpId
                    _item_1.masterId = _tmpMasterId
                    _item_1.packId = _tmpPackId
                    _item_1.sessionId = _tmpSessionId
                    _item_1.date = _tmpDate
                    _item_1.duration = _tmpDuration
                    _item_1.lock = _tmpLock
                    _item_1.serverTime = _tmpServerTime
                    _item_1.dateOS = _tmpDateOS
                    _item_1.timeOS = _tmpTimeOS
                    _item_1.isIgnored = _tmpIgnored
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns rows whose id appears in ids, with no filter on ignored or serverTime. Ids with no
     * row are skipped, and an id repeated in the array still returns its row only once.
     */
    public override fun queryInserted(ids: LongArray?): List<Result> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM results WHERE id IN (")
        val _inputSize: Int = ids?.size ?: 1
        // One placeholder per array element, or a single one when the array is null.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (ids == null) {
                    // NULL in the IN list matches no row, so null ids give an empty list.
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item: Long in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                }
                // Column lookup and row mapping are the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item_1 = Result()
                    _item_1.id = _tmpId
                    _item_1.masterId = _tmpMasterId
                    _item_1.packId = _tmpPackId
                    _item_1.sessionId = _tmpSessionId
                    _item_1.date = _tmpDate
                    _item_1.duration = _tmpDuration
                    _item_1.lock = _tmpLock
                    _item_1.serverTime = _tmpServerTime
                    _item_1.dateOS = _tmpDateOS
                    _item_1.timeOS = _tmpTimeOS
                    _item_1.isIgnored = _tmpIgnored
                    _result.add(_item_1)
                }
                // The order follows SQLite's scan, not the order of ids.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same SQL and binding as queryAllExcept, so both return the same rows for the same
     * argument. A null array gives an empty list, and an empty array gives every row.
     */
    public override fun queryNotSynced(excludeMasterIds: IntArray?): List<Result> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM results WHERE masterId NOT IN (")
        val _inputSize: Int = excludeMasterIds?.size ?: 1
        // One placeholder per excluded masterId, or a single NULL placeholder for a null array.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (excludeMasterIds == null) {
                    // With `NOT IN (NULL)` no row qualifies, as in queryAllExcept.
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item: Int in excludeMasterIds) {
                        _stmt.bindLong(_argIndex, _item.toLong())
                        _argIndex++
                    }
                }
                // Column lookup and row mapping are the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item_1 = Result()
                    _item_1.id = _tmpId
                    _item_1.masterId = _tmpMasterId
                    _item_1.packId = _tmpPackId
                    _item_1.sessionId = _tmpSessionId
                    _item_1.date = _tmpDate
                    _item_1.duration = _tmpDuration
                    _item_1.lock = _tmpLock
                    _item_1.serverTime = _tmpServerTime
                    _item_1.dateOS = _tmpDateOS
                    _item_1.timeOS = _tmpTimeOS
                    _item_1.isIgnored = _tmpIgnored
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns rows whose date lies between start and end, both ends included because of BETWEEN,
     * with the newest date first. With start = 100 and end = 200, rows dated 100, 150 and 200 come
     * back as 200, 150, 100. If start is greater than end, no row qualifies.
     */
    public override fun queryForRange(start: Long, end: Long): List<Result> {
        val _sql: String = "SELECT * FROM results WHERE `date` BETWEEN (?) AND (?) ORDER BY `date` DESC"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // start fills the first placeholder and end the second, matching the order of the
                // BETWEEN bounds.
                _stmt.bindLong(_argIndex, start)
                _argIndex = 2
                _stmt.bindLong(_argIndex, end)
                // Column lookup and row mapping are the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item = Result()
                    _item.id = _tmpId
                    _item.masterId = _tmpMasterId
                    _item.packId = _tmpPackId
                    _item.sessionId = _tmpSessionId
                    _item.date = _tmpDate
                    _item.duration = _tmpDuration
                    _item.lock = _tmpLock
                    _item.serverTime = _tmpServerTime
                    _item.dateOS = _tmpDateOS
                    _item.timeOS = _tmpTimeOS
                    _item.isIgnored = _tmpIgnored
                    _result.add(_item)
                }
                // Already sorted by date descending; rows with the same date have no defined order
                // among themselves.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns rows whose lock text equals requiredLock. A null argument is bound as NULL, and
     * `lock = NULL` is never true in SQL, so it returns no rows, including rows whose lock is
     * NULL.
     */
    public override fun queryLock(requiredLock: String?): List<Result> {
        val _sql: String = "SELECT * FROM results WHERE lock = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (requiredLock == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, requiredLock)
                }
                // Column lookup and row mapping are the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item = Result()
                    _item.id = _tmpId
                    _item.masterId = _tmpMasterId
                    _item.packId = _tmpPackId
                    _item.sessionId = _tmpSessionId
                    _item.date = _tmpDate
                    _item.duration = _tmpDuration
                    _item.lock = _tmpLock
                    _item.serverTime = _tmpServerTime
                    _item.dateOS = _tmpDateOS
                    _item.timeOS = _tmpTimeOS
                    _item.isIgnored = _tmpIgnored
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row that matches masterId, packId and sessionId together. An empty list means
     * there is no such row, and more than one row can come back unless the table constrains that
     * combination.
     */
    public override fun hasSpecificRecord(
        master: Int,
        pack: Int,
        session: Int,
    ): List<Result> {
        val _sql: String = "SELECT * FROM results WHERE masterId = ? AND packId = ? AND sessionId = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Positions 1, 2 and 3 follow the order of the three conditions in the SQL; each
                // Int argument is widened to Long.
                _stmt.bindLong(_argIndex, master.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, pack.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, session.toLong())
                // Column lookup and row mapping are the same as in queryAll.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
                val _columnIndexOfPackId: Int = getColumnIndexOrThrow(_stmt, "packId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
                val _columnIndexOfDateOS: Int = getColumnIndexOrThrow(_stmt, "dateOS")
                val _columnIndexOfTimeOS: Int = getColumnIndexOrThrow(_stmt, "timeOS")
                val _columnIndexOfIgnored: Int = getColumnIndexOrThrow(_stmt, "ignored")
                val _result: MutableList<Result> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Result
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMasterId: Int
                    _tmpMasterId = _stmt.getLong(_columnIndexOfMasterId).toInt()
                    val _tmpPackId: Int
                    _tmpPackId = _stmt.getLong(_columnIndexOfPackId).toInt()
                    val _tmpSessionId: Int
                    _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpLock: String?
                    if (_stmt.isNull(_columnIndexOfLock)) {
                        _tmpLock = null
                    } else {
                        _tmpLock = _stmt.getText(_columnIndexOfLock)
                    }
                    val _tmpServerTime: Long
                    _tmpServerTime = _stmt.getLong(_columnIndexOfServerTime)
                    val _tmpDateOS: String?
                    if (_stmt.isNull(_columnIndexOfDateOS)) {
                        _tmpDateOS = null
                    } else {
                        _tmpDateOS = _stmt.getText(_columnIndexOfDateOS)
                    }
                    val _tmpTimeOS: String?
                    if (_stmt.isNull(_columnIndexOfTimeOS)) {
                        _tmpTimeOS = null
                    } else {
                        _tmpTimeOS = _stmt.getText(_columnIndexOfTimeOS)
                    }
                    val _tmpIgnored: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIgnored).toInt()
                    _tmpIgnored = _tmp != 0
                    _item = Result()
                    _item.id = _tmpId
                    _item.masterId = _tmpMasterId
                    _item.packId = _tmpPackId
                    _item.sessionId = _tmpSessionId
                    _item.date = _tmpDate
                    _item.duration = _tmpDuration
                    _item.lock = _tmpLock
                    _item.serverTime = _tmpServerTime
                    _item.dateOS = _tmpDateOS
                    _item.timeOS = _tmpTimeOS
                    _item.isIgnored = _tmpIgnored
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * COUNT(id) counts only rows whose id is not NULL.
     */
    public override fun count(): Int {
        val _sql: String = "SELECT COUNT(id) FROM results"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // An aggregate with no GROUP BY always returns exactly one row, so this branch is
                // taken; the else branch returns 0 as a fallback.
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is the only column, and toInt narrows the 64-bit count.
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
     * Sets ignored to 1 on every row in one write transaction. Afterwards queryComplete and
     * queryPulled return nothing until some row has ignored set back to 0 or a new row is inserted
     * with it.
     */
    public override fun ignoreAll(): Unit {
        val _sql: String = "UPDATE results SET ignored = 1"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step runs the UPDATE to completion; it returns no rows, so there is
                // nothing to loop over.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row inside a write transaction; the table itself remains.
     */
    public override fun deleteAll(): Unit {
        val _sql: String = "DELETE FROM results"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step runs the DELETE to completion.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Holds a single function that reports no converter classes to Room.
     */
    public companion object {
        /**
         * Returns an empty list because every column here is bound and read with the built-in
         * integer and text accessors.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
