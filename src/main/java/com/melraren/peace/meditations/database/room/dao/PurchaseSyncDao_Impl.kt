/*
 * Maps PurchaseSync objects to and from rows of the purchaseSync table through Room's driver API.
 * Each public method runs one SQL statement inside performBlocking, which holds the calling thread
 * until the block finishes. Writes go through three adapters built once in the constructor, and
 * the insert and update adapters share the column binding in bindPurchaseSync. Each read prepares
 * its own SELECT, finds column positions by name, and copies every row into a new PurchaseSync.
 * Booleans are written and read as integers 1 and 0, and every statement is closed in a finally
 * block, so a thrown error does not leave it open.
 */
package com.melraren.peace.meditations.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melraren.peace.meditations.database.room.entity.PurchaseSync
import kotlin.reflect.KClass

/**
 * Implements PurchaseSyncDao over one RoomDatabase. The instance holds only that database and
 * three adapters, all set once in init, and no method reassigns them, so calls share nothing but
 * the database itself.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class PurchaseSyncDao_Impl(
  __db: RoomDatabase
) : PurchaseSyncDao {
  /**
   * Every method passes this to performBlocking, which lends a connection for the length of one
   * block and takes it back afterwards.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert. It holds the INSERT OR REPLACE text and the binding, and receives a
   * connection on each call.
   */
  private val __insertAdapterOfPurchaseSync: EntityInsertAdapter<PurchaseSync>

  /**
   * Used only by the entity form of delete, which matches rows by id.
   */
  private val __deleteAdapterOfPurchaseSync: EntityDeleteOrUpdateAdapter<PurchaseSync>

  /**
   * Used only by update. Its binding reuses bindPurchaseSync and then adds the id once more for
   * the WHERE clause.
   */
  private val __updateAdapterOfPurchaseSync: EntityDeleteOrUpdateAdapter<PurchaseSync>
  /**
   * The order of these assignments does not matter, because none of the adapters touches the
   * database until a write method hands it a connection.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPurchaseSync = PurchaseSyncInsertAdapter()
    this.__deleteAdapterOfPurchaseSync = PurchaseSyncDeleteAdapter()
    this.__updateAdapterOfPurchaseSync = PurchaseSyncUpdateAdapter()
  }

  /**
   * Runs with readOnly false and inTransaction true, so the items go in together: if one row
   * throws, the rows inserted before it in this call roll back. It returns one row id per item in
   * argument order; for example, two new items with id 0 might come back as [7, 8]. This method
   * sets no id on the items, so callers that later update or delete them by id need the returned
   * values.
   */
  public override fun insert(vararg purchaseSyncItems: PurchaseSync): LongArray = performBlocking(__db, false, true) { _connection ->
    return@performBlocking __insertAdapterOfPurchaseSync.insertAndReturnIdsArray(_connection, purchaseSyncItems)
  }

  /**
   * Runs the DELETE once per item inside one write transaction, matching only by id. Items whose
   * id matches no row are passed over without error, and the count of deleted rows is dropped
   * because the method returns Unit.
   */
  public override fun delete(vararg purchaseSyncItems: PurchaseSync): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPurchaseSync.handleMultiple(_connection, purchaseSyncItems)
  }

  /**
   * Rewrites all fifteen columns of each item's row, matched by id, inside one transaction.
   * Because the statement is UPDATE OR ABORT, a constraint failure on any item throws, and the
   * transaction then rolls back the items already updated in this call.
   */
  public override fun update(vararg purchaseSyncItems: PurchaseSync): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfPurchaseSync.handleMultiple(_connection, purchaseSyncItems)
  }

  /**
   * Returns every row of the table. The SQL has no ORDER BY, so the order of the list is whatever
   * order SQLite reads the rows in. An empty table gives an empty list.
   */
  public override fun queryAll(): List<PurchaseSync> {
    val _sql: String = "SELECT * FROM purchaseSync"
    // The first flag asks for a read-only connection and the second for no transaction, unlike the
    // write methods, which pass false and true.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every exit, including when getColumnIndexOrThrow
      // throws or step fails partway through the rows.
      try {
        // Positions are looked up by name once, before the loop, so the loop itself only reads
        // values. getColumnIndexOrThrow throws if a name listed here is missing from the SELECT *
        // result, for example after a schema change that renames the column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        // Stays empty when no row comes back, so callers get an empty list, not null.
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        // Each step moves to the next row and returns false once the rows run out.
        while (_stmt.step()) {
          val _item: PurchaseSync
          // A new object for each row; the loop then sets every mapped field, so no value is
          // carried over from one row to the next.
          _item = PurchaseSync()
          val _tmpId: Long
          // The id is read with no null check. SQLite's integer read gives 0 for a NULL cell.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          // Each text column is checked with isNull first, so a NULL cell becomes a Kotlin null
          // and is never passed to getText.
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          // Flags are stored as integers. Any nonzero value reads as true and 0 reads as false, so
          // a stored 1 sets isActive to true. The Long is narrowed to Int before the test.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _item.isActive = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _item.isVerified = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_3 != 0
          // nextSyncPeriod and the three time columns below are copied as raw Longs with no
          // conversion.
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_4 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_5 != 0
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_6 != 0
          // The item is added only after all fifteen fields are set, so the list never holds a
          // half-filled object.
          _result.add(_item)
        }
        // Returning from inside try means the finally closes the statement after the list is built
        // and before performBlocking hands the list back.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose three flags all equal the arguments. Other flags, such as verified, are not
   * filtered. For example, query(true, false, false) binds 1, 0 and 0 and matches only rows with
   * active 1, permanent 0 and iOS 0.
   */
  public override fun query(
    active: Boolean,
    permanent: Boolean,
    iOS: Boolean,
  ): List<PurchaseSync> {
    // The three placeholders are numbered 1 to 3 from left to right, and the bind calls below must
    // keep that order to pair each flag with its column.
    val _sql: String = "SELECT * FROM purchaseSync WHERE active == ? AND permanent == ? AND iOS == ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, and all binding is done before the first step.
        var _argIndex: Int = 1
        val _tmp: Int
        // Each Boolean becomes 1 or 0 to match what bindPurchaseSync stores. A row holding some
        // other nonzero value in that column would not match.
        _tmp = if (active) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int
        _tmp_1 = if (permanent) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        val _tmp_2: Int
        _tmp_2 = if (iOS) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_2.toLong())
        // From here the column lookup and row mapping are the same as in queryAll.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        // Only rows that passed the WHERE clause reach this loop, so the flags read back equal the
        // arguments.
        while (_stmt.step()) {
          val _item: PurchaseSync
          _item = PurchaseSync()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfActive).toInt()
          _item.isActive = _tmp_3 != 0
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _item.isVerified = _tmp_4 != 0
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_5 != 0
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_6 != 0
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_7 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_8 != 0
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_9 != 0
          _result.add(_item)
        }
        // An empty list means no row has this exact mix of flags.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters on permanent alone. Unlike the three-argument overload, it returns active and inactive
   * rows and iOS and non-iOS rows alike.
   */
  public override fun query(permanent: Boolean): List<PurchaseSync> {
    val _sql: String = "SELECT * FROM purchaseSync WHERE permanent == ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int
        // query(true) binds 1 and returns only rows written with isPermanent true, and
        // query(false) binds 0.
        _tmp = if (permanent) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // Same column lookup and row mapping as queryAll.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        while (_stmt.step()) {
          val _item: PurchaseSync
          _item = PurchaseSync()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfActive).toInt()
          _item.isActive = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _item.isVerified = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_3 != 0
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_4 != 0
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_5 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_6 != 0
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_7 != 0
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose verified column is exactly 1. The value is written into the SQL, so nothing
   * is bound before stepping.
   */
  public override fun queryValid(): List<PurchaseSync> {
    val _sql: String = "SELECT * FROM purchaseSync WHERE verified == 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Same column lookup as queryAll; no parameters come before it.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        while (_stmt.step()) {
          val _item: PurchaseSync
          _item = PurchaseSync()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _item.isActive = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
          // Every row here was selected by verified == 1, so isVerified is always true in this
          // method's result.
          _item.isVerified = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_3 != 0
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_4 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_5 != 0
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_6 != 0
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows with verified 1, offline 1, or both. A row with verified 0 and offline 1 is
   * included, and a row with both set to 0 is left out. A row with both flags set still appears
   * once, since the WHERE clause tests each row a single time.
   */
  public override fun queryValidAndOffline(): List<PurchaseSync> {
    // OR widens queryValid's filter, so every row that queryValid returns is also returned here.
    val _sql: String = "SELECT * FROM purchaseSync WHERE verified == 1 OR offline == 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        while (_stmt.step()) {
          val _item: PurchaseSync
          _item = PurchaseSync()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _item.isActive = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _item.isVerified = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_3 != 0
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_4 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_5 != 0
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_6 != 0
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows with billingLocal 1 and all of active, permanent, iOS and offline set to 0.
   * verified and autoRenewing are not checked.
   */
  public override fun queryBillingLocal(): List<PurchaseSync> {
    // All conditions are joined by AND, so a row that fails any one of them is left out; for
    // example, a row with billingLocal 1 but offline 1 is excluded.
    val _sql: String = "SELECT * FROM purchaseSync WHERE active == 0 AND billingLocal == 1 AND permanent == 0 AND iOS == 0 AND offline == 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        while (_stmt.step()) {
          val _item: PurchaseSync
          _item = PurchaseSync()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          // Rows reaching this line all have active 0, so isActive is false for every item this
          // method returns.
          _item.isActive = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _item.isVerified = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_3 != 0
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_4 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_5 != 0
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_6 != 0
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows with billingLocal 0 that are also not iOS, with no check on active, permanent or
   * offline. Rows with iOS 1 are left out whatever their billingLocal value.
   */
  public override fun queryBillingNonLocal(): List<PurchaseSync> {
    // Both literals are written into the SQL, so nothing is bound.
    val _sql: String = "SELECT * FROM purchaseSync WHERE billingLocal == 0 AND iOS == 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfSkuType: Int = getColumnIndexOrThrow(_stmt, "skuType")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
        val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
        val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
        val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
        val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
        val _result: MutableList<PurchaseSync> = mutableListOf<PurchaseSync>()
        while (_stmt.step()) {
          val _item: PurchaseSync
          _item = PurchaseSync()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          _item.token = _tmpToken
          val _tmpSkuType: String?
          if (_stmt.isNull(_columnIndexOfSkuType)) {
            _tmpSkuType = null
          } else {
            _tmpSkuType = _stmt.getText(_columnIndexOfSkuType)
          }
          _item.skuType = _tmpSkuType
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _item.sku = _tmpSku
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _item.isActive = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _item.isVerified = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
          _item.isAutoRenewing = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOffline).toInt()
          _item.isOffline = _tmp_3 != 0
          val _tmpNextSyncPeriod: Long
          _tmpNextSyncPeriod = _stmt.getLong(_columnIndexOfNextSyncPeriod)
          _item.nextSyncPeriod = _tmpNextSyncPeriod
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPermanent).toInt()
          _item.isPermanent = _tmp_4 != 0
          val _tmpPurchaseTime: Long
          _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
          _item.purchaseTime = _tmpPurchaseTime
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.startTime = _tmpStartTime
          val _tmpExpiryTime: Long
          _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          _item.expiryTime = _tmpExpiryTime
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIOS).toInt()
          _item.isIOS = _tmp_5 != 0
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
          _item.isBillingLocal = _tmp_6 != 0
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * SELECT COUNT(*) always returns exactly one row, so an empty table returns 0 through the first
   * branch and the else branch is only a fallback.
   */
  public override fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM purchaseSync"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read as a Long and narrowed to Int, the DAO's return type.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose sku equals productId, so all rows for one product go in a single call.
   * It runs in a write transaction and does not report how many rows it deleted.
   */
  public override fun delete(productId: String?) {
    val _sql: String = "DELETE FROM purchaseSync WHERE sku = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null productId is bound as NULL. In SQL, sku = NULL is never true, so that call
        // deletes nothing, not even rows whose sku is NULL.
        if (productId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, productId)
        }
        // A single step runs the DELETE to completion; it produces no row to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes iOS rows except permanent ones, which stay; deleteAllIOS removes those as well.
   */
  public override fun deleteIOS() {
    val _sql: String = "DELETE FROM purchaseSync WHERE iOS == 1 AND permanent == 0"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row with iOS 1, permanent or not, and leaves all rows with iOS 0.
   */
  public override fun deleteAllIOS() {
    val _sql: String = "DELETE FROM purchaseSync WHERE iOS == 1"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM purchaseSync WHERE iOS == 1"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes rows that are iOS and not local billing. Rows with billingLocal 1 stay, and so do all
   * rows with iOS 0.
   */
  public override fun deleteOnLogout() {
    // "==1" without a space parses the same as "== 1".
    val _sql: String = "DELETE FROM purchaseSync WHERE billingLocal == 0 AND iOS ==1"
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
     * Returns an empty list because the row mapping here uses no type converter: every column is
     * read and written as a Long, a String, or a Boolean stored as an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Binds the fifteen columns in table order, from index 1; booleans are stored as 1 or 0.
 */
private fun bindPurchaseSync(statement: SQLiteStatement, entity: PurchaseSync) {
  // The insert query wraps this placeholder in nullif, while the update query uses it directly as
  // the new id.
  statement.bindLong(1, entity.id)
  val _tmpToken: String? = entity.token
  // A null field is bound as NULL explicitly, so a value bound in an earlier use of the statement
  // cannot stay in place.
  if (_tmpToken == null) {
    statement.bindNull(2)
  } else {
    statement.bindText(2, _tmpToken)
  }
  val _tmpSkuType: String? = entity.skuType
  if (_tmpSkuType == null) {
    statement.bindNull(3)
  } else {
    statement.bindText(3, _tmpSkuType)
  }
  val _tmpSku: String? = entity.sku
  if (_tmpSku == null) {
    statement.bindNull(4)
  } else {
    statement.bindText(4, _tmpSku)
  }
  // Each flag is bound as 1L or 0L, the same encoding the reads decode with != 0 and the queries
  // filter on.
  statement.bindLong(5, if (entity.isActive) 1L else 0L)
  statement.bindLong(6, if (entity.isVerified) 1L else 0L)
  statement.bindLong(7, if (entity.isAutoRenewing) 1L else 0L)
  statement.bindLong(8, if (entity.isOffline) 1L else 0L)
  // Bound unchanged; the reads copy it back unchanged too, so whatever unit the caller uses
  // survives a round trip.
  statement.bindLong(9, entity.nextSyncPeriod)
  statement.bindLong(10, if (entity.isPermanent) 1L else 0L)
  statement.bindLong(11, entity.purchaseTime)
  statement.bindLong(12, entity.startTime)
  statement.bindLong(13, entity.expiryTime)
  statement.bindLong(14, if (entity.isIOS) 1L else 0L)
  // Index 15 is the last column; the update adapter adds index 16 after this for its WHERE clause.
  statement.bindLong(15, if (entity.isBillingLocal) 1L else 0L)
}

/**
 * An id of 0 is bound as NULL, so SQLite assigns a new one. OR REPLACE drops any row with the
 * same id or token first.
 */
private class PurchaseSyncInsertAdapter : EntityInsertAdapter<PurchaseSync>() {
  /**
   * The column list must stay in the order of bindPurchaseSync's indexes 1 to 15, which the update
   * query also relies on. Adding a column means changing both.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `purchaseSync` (`id`,`token`,`skuType`,`sku`,`active`,`verified`,`autoRenewing`,`offline`,`nextSyncPeriod`,`permanent`,`purchaseTime`,`startTime`,`expiryTime`,`iOS`,`billingLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * The insert binding is exactly the shared fifteen-column binding, with no extra parameter.
   */
  protected override fun bind(statement: SQLiteStatement, entity: PurchaseSync) = bindPurchaseSync(statement, entity)
}

/**
 * Rows are matched by id only.
 */
private class PurchaseSyncDeleteAdapter : EntityDeleteOrUpdateAdapter<PurchaseSync>() {
  /**
   * Only the id is bound. The other fields of the entity are ignored, so a stale copy still
   * deletes the current row with that id.
   */
  protected override fun createQuery(): String = "DELETE FROM `purchaseSync` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PurchaseSync) {
    // An entity that still holds id 0 deletes nothing unless a row with id 0 exists.
    statement.bindLong(1, entity.id)
  }
}

/**
 * Every column is rewritten on the row with the entity's id; an id with no row changes nothing.
 */
private class PurchaseSyncUpdateAdapter : EntityDeleteOrUpdateAdapter<PurchaseSync>() {
  /**
   * SET id = ? is parameter 1 and WHERE id = ? is parameter 16, so the shared binding fills 1 to
   * 15 and the extra bind supplies the key to match.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `purchaseSync` SET `id` = ?,`token` = ?,`skuType` = ?,`sku` = ?,`active` = ?,`verified` = ?,`autoRenewing` = ?,`offline` = ?,`nextSyncPeriod` = ?,`permanent` = ?,`purchaseTime` = ?,`startTime` = ?,`expiryTime` = ?,`iOS` = ?,`billingLocal` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PurchaseSync) {
    // Fills parameters 1 to 15, including the new value of id at position 1.
    bindPurchaseSync(statement, entity)
    // Binding the same id at 1 and 16 leaves the key unchanged, so the row is found and
    // overwritten in place.
    statement.bindLong(16, entity.id)
  }
}
