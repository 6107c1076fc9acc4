/*
 * Implements the `purchase` table's data access on Room, turning PurchaseRecord objects into rows
 * and rows back into PurchaseRecord objects. Inserts go through one shared insert adapter, and
 * every other method builds its own SQL. Each method runs inside performBlocking, so the calling
 * thread waits for the result. Reads use a read-only connection without a transaction, while
 * inserts and deletes use a writable connection inside a transaction. Each query prepares a
 * statement, binds arguments from index 1, finds result columns by name, steps through the rows
 * and closes the statement in a finally block.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord
import kotlin.reflect.KClass

@Suppress("Recycle")
public class PurchaseDao_Impl(
    private val __db: RoomDatabase,
) : PurchaseDao {
    /**
     * Built once and reused by every insertAll call. Because the SQL is INSERT OR REPLACE, a
     * record whose id already exists overwrites the stored row instead of raising a constraint
     * error.
     */
    private val __insertAdapterOfPurchaseRecord: EntityInsertAdapter<PurchaseRecord> =
        object : EntityInsertAdapter<PurchaseRecord>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `purchase` (`id`,`type`,`sku`,`time`,`active`) VALUES (?,?,?,?,?)"

            // Positions 1 to 5 must follow the column order in createQuery. A change to one
            // without the other would write values into the wrong columns, for example productId
            // into `type`.
            protected override fun bind(statement: SQLiteStatement, entity: PurchaseRecord) {
                statement.bindLong(1, entity.id)
                val _tmpType: String? = entity.type
                if (_tmpType == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpType)
                }
                // The entity's productId is stored in the `sku` column, and the query methods read
                // it back from that same column name.
                val _tmpProductId: String? = entity.productId
                if (_tmpProductId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpProductId)
                }
                statement.bindLong(4, entity.time)
                // The boolean is stored as an integer. A true isActive binds 1 and false binds 0,
                // which the query methods turn back into a boolean by testing for nonzero.
                val _tmp: Int = if (entity.isActive) 1 else 0
                statement.bindLong(5, _tmp.toLong())
            }
        }

    /**
     * Inserts the whole array in one write transaction and returns the row ids that the adapter
     * reports, one per record.
     */
    public override fun insertAll(purchases: Array<PurchaseRecord>): LongArray =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfPurchaseRecord.insertAndReturnIdsArray(_connection, purchases)
        }

    public override fun queryAll(): List<PurchaseRecord> {
        val _sql: String = "SELECT * FROM purchase"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are found by name rather than by position, so the mapping does not
                // depend on the column order that SELECT * produces. A missing column throws
                // instead of reading the wrong data.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                val _result: MutableList<PurchaseRecord> = mutableListOf()
                // Each successful step is one row, mapped into a new PurchaseRecord. An empty
                // table ends the loop at once and returns an empty list.
                while (_stmt.step()) {
                    val _item: PurchaseRecord = PurchaseRecord()
                    _item.id = _stmt.getLong(_columnIndexOfId)
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    _item.type = _tmpType
                    val _tmpProductId: String?
                    if (_stmt.isNull(_columnIndexOfProductId)) {
                        _tmpProductId = null
                    } else {
                        _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                    }
                    _item.productId = _tmpProductId
                    _item.time = _stmt.getLong(_columnIndexOfTime)
                    // Any nonzero stored value becomes true, so a row holding 2 reads back as
                    // active just like 1.
                    val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
                    _item.isActive = _tmp != 0
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or a read
                // throws.
                _stmt.close()
            }
        }
    }

    public override fun query(ids: LongArray?): List<PurchaseRecord> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM purchase WHERE id IN (")
        // The number of placeholders follows the input. For ids [3, 7] the SQL becomes `id IN
        // (?,?)`. A null array still gets one placeholder, bound to NULL below, and `id IN (NULL)`
        // matches no row, so the result is an empty list.
        val _inputSize: Int = if (ids == null) 1 else ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Binding indices start at 1 and move up once per id, so each value lands in the
                // matching placeholder that appendPlaceholders wrote above.
                var _argIndex: Int = 1
                if (ids == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item: Long in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                }
                // From here the row mapping is the same as in queryAll. A change to the column
                // mapping has to be made in all three query methods.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                val _result: MutableList<PurchaseRecord> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: PurchaseRecord = PurchaseRecord()
                    _item_1.id = _stmt.getLong(_columnIndexOfId)
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    _item_1.type = _tmpType
                    val _tmpProductId: String?
                    if (_stmt.isNull(_columnIndexOfProductId)) {
                        _tmpProductId = null
                    } else {
                        _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                    }
                    _item_1.productId = _tmpProductId
                    _item_1.time = _stmt.getLong(_columnIndexOfTime)
                    val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
                    _item_1.isActive = _tmp != 0
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun query(types: Array<String>?): List<PurchaseRecord> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM purchase WHERE type IN (")
        // Works like the id query, but matches on `type`. A null array or a null element is bound
        // as NULL, and since `type = NULL` is never true in SQL, a row whose type is null can't be
        // found through this method.
        val _inputSize: Int = if (types == null) 1 else types.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (types == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    // Each element takes the next index whether or not it is null, so the later
                    // values still line up with their placeholders.
                    for (_item: String? in types) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                val _result: MutableList<PurchaseRecord> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: PurchaseRecord = PurchaseRecord()
                    _item_1.id = _stmt.getLong(_columnIndexOfId)
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    _item_1.type = _tmpType
                    val _tmpProductId: String?
                    if (_stmt.isNull(_columnIndexOfProductId)) {
                        _tmpProductId = null
                    } else {
                        _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                    }
                    _item_1.productId = _tmpProductId
                    _item_1.time = _stmt.getLong(_columnIndexOfTime)
                    val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
                    _item_1.isActive = _tmp != 0
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the number of rows in the table, converted from the long that COUNT(*) returns.
     */
    public override fun count(): Int {
        val _sql: String = "SELECT COUNT(*) FROM purchase"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT(*) without GROUP BY gives exactly one row, and 0 is returned in the else
                // branch if no row is produced.
                if (_stmt.step()) {
                    val _tmp: Int = _stmt.getLong(0).toInt()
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
     * Deletes every row whose `sku` equals productId, in a write transaction. A null productId
     * binds NULL, and `sku = NULL` matches nothing, so no row is removed.
     */
    public override fun delete(productId: String?) {
        val _sql: String = "DELETE FROM purchase WHERE sku = ?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (productId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, productId)
                }
                // A single step runs the DELETE, and no rows are read back.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row with the given type, the same way delete does for sku. A null type deletes
     * nothing, for the same reason that NULL never compares equal.
     */
    public override fun cleanType(type: String?) {
        val _sql: String = "DELETE FROM purchase WHERE type = ?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (type == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, type)
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because every bound and read value here is a long or text, with the
         * boolean converted inline, so no type converter is involved.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
