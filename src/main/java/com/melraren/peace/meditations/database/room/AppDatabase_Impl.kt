/*
 * Defines the eight-table SQLite schema behind AppDatabase and hands out one data-access object
 * per table. When the database opens, the delegate from createOpenDelegate can build every table
 * and index, drop them, or compare the live schema against the expected one, table by table. The
 * invalidation tracker watches the same eight table names, and clearAllTables and the accessors
 * use the same names. Each DAO is created lazily on first request and keeps a reference to this
 * database instance, so all DAOs share its connections and tracker.
 */
package com.melraren.peace.meditations.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.melraren.peace.meditations.database.room.dao.ChallengeDao
import com.melraren.peace.meditations.database.room.dao.ChallengeDao_Impl
import com.melraren.peace.meditations.database.room.dao.CustomSessionDao
import com.melraren.peace.meditations.database.room.dao.CustomSessionDao_Impl
import com.melraren.peace.meditations.database.room.dao.FavouriteDao
import com.melraren.peace.meditations.database.room.dao.FavouriteDao_Impl
import com.melraren.peace.meditations.database.room.dao.PurchaseDao
import com.melraren.peace.meditations.database.room.dao.PurchaseDao_Impl
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao_Impl
import com.melraren.peace.meditations.database.room.dao.ReminderDao
import com.melraren.peace.meditations.database.room.dao.ReminderDao_Impl
import com.melraren.peace.meditations.database.room.dao.ResultsDao
import com.melraren.peace.meditations.database.room.dao.ResultsDao_Impl
import com.melraren.peace.meditations.database.room.dao.UnlockDao
import com.melraren.peace.meditations.database.room.dao.UnlockDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete AppDatabase that Room instantiates. It fills in the abstract DAO accessors and the
 * schema hooks. The suppressed warnings cover the unchecked casts and underscore-prefixed local
 * names used throughout the class.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized. Two threads asking for this DAO at the same moment
   * still get one ResultsDao_Impl, built with this database as its owner.
   */
  private val _resultsDao: Lazy<ResultsDao> = lazy {
    ResultsDao_Impl(this)
  }

  private val _challengeDao: Lazy<ChallengeDao> = lazy {
    ChallengeDao_Impl(this)
  }

  private val _unlockDao: Lazy<UnlockDao> = lazy {
    UnlockDao_Impl(this)
  }

  /**
   * Backs purchaseDao(), which serves the `purchase` table. PurchaseSyncDao below is a separate
   * object for the `purchaseSync` table.
   */
  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_Impl(this)
  }

  private val _purchaseSyncDao: Lazy<PurchaseSyncDao> = lazy {
    PurchaseSyncDao_Impl(this)
  }

  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  private val _favouriteDao: Lazy<FavouriteDao> = lazy {
    FavouriteDao_Impl(this)
  }

  /**
   * This is the last of the eight lazy holders. Each holder lines up with one accessor at the
   * bottom of the class and one table in the schema.
   */
  private val _customSessionDao: Lazy<CustomSessionDao> = lazy {
    CustomSessionDao_Impl(this)
  }

  /**
   * Builds a fresh delegate on each call. The delegate carries the version number 10 and two hash
   * strings, which Room checks against what is stored in the database file before it calls the
   * hooks below.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash string must stay identical to the value that createAllTables inserts into
    // room_master_table. If they differ, a freshly created database would not match its own stored
    // hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10, "46d259965ad0022595afbc42204538b2", "9075bdbad7903dbf3a27fce145119b65") {
      // Every statement uses IF NOT EXISTS, so running this on a file that already holds some of
      // the tables skips them instead of failing. Each unique index is created right after its
      // table because the index needs the table to exist.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The `results` table has no index. Its eleven columns, their types and their NOT NULL
        // flags must match the `results` block in onValidateSchema exactly, or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `masterId` INTEGER NOT NULL, `packId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `lock` TEXT, `serverTime` INTEGER NOT NULL, `dateOS` TEXT, `timeOS` TEXT, `ignored` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `challenges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `code` TEXT, `date` INTEGER NOT NULL)")
        // `type` and `code` are both nullable. SQLite treats NULLs as distinct in a unique index.
        // Two rows ('daily', 'A') collide, but two rows ('daily', NULL) do not.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_challenges_type_code` ON `challenges` (`type`, `code`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `unlock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `open` INTEGER NOT NULL)")
        // At most one row can exist per non-null `type`. Rows whose `type` is NULL are not limited
        // by this index.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unlock_type` ON `unlock` (`type`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sku` TEXT, `time` INTEGER NOT NULL, `active` INTEGER NOT NULL)")
        // Uniqueness covers the whole triple. The same sku at the same time is allowed twice if
        // `type` differs, for example ('x', 1000, 'inapp') and ('x', 1000, 'subs').
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchase_sku_time_type` ON `purchase` (`sku`, `time`, `type`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchaseSync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `skuType` TEXT, `sku` TEXT, `active` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `nextSyncPeriod` INTEGER NOT NULL, `permanent` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `expiryTime` INTEGER NOT NULL, `iOS` INTEGER NOT NULL, `billingLocal` INTEGER NOT NULL)")
        // A token can appear in only one row. A row with a NULL token escapes the check, so
        // several tokenless rows can coexist.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchaseSync_token` ON `purchaseSync` (`token`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `weekDays` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `masterId` INTEGER NOT NULL, `packId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `comment` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `name` TEXT, `musics` TEXT, `level` INTEGER NOT NULL, `sections` TEXT, `deleted` INTEGER NOT NULL)")
        // `sessionId` is NOT NULL, so unlike the other unique indexes this one allows no NULL
        // exception. Each sessionId maps to exactly one custom_sessions row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_custom_sessions_sessionId` ON `custom_sessions` (`sessionId`)")
        // The bookkeeping table uses a plain INTEGER PRIMARY KEY and no backticks. It is not part
        // of the eight entity tables, and the other hooks here do not drop it, clear it or
        // validate it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE makes the insert idempotent. Repeating it overwrites the row keyed 42 instead
        // of failing on the primary key, so the table keeps a single row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46d259965ad0022595afbc42204538b2')")
      }

      // Drops only the eight entity tables, in the same order they are created, and IF EXISTS
      // skips any that are absent. room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `results`")
        connection.execSQL("DROP TABLE IF EXISTS `challenges`")
        connection.execSQL("DROP TABLE IF EXISTS `unlock`")
        connection.execSQL("DROP TABLE IF EXISTS `purchase`")
        connection.execSQL("DROP TABLE IF EXISTS `purchaseSync`")
        connection.execSQL("DROP TABLE IF EXISTS `reminders`")
        connection.execSQL("DROP TABLE IF EXISTS `favourites`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_sessions`")
      }

      // Nothing extra runs after the tables are created. Seed data would have to be inserted here
      // or elsewhere.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hands the open connection to the tracker built by createInvalidationTracker. Without
        // this call, observers of the eight tables would not learn about writes.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. The schema declares no FTS tables, so the triggers it
      // looks for are not created by this file.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      // No cleanup runs after migrations.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the eight tables in a fixed order and returns as soon as one differs, so a report
      // names only the first mismatched table. The result is valid only when all eight comparisons
      // succeed.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsResults: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, declared type, not-null flag, primary-key position,
        // default value and origin. `id` is the only column with position 1. Every other column
        // uses 0, meaning it is not part of the key.
        _columnsResults.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("masterId", TableInfo.Column("masterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("packId", TableInfo.Column("packId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false here because `lock` is declared TEXT without NOT NULL in
        // createAllTables. Changing one side without the other breaks validation.
        _columnsResults.put("lock", TableInfo.Column("lock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("serverTime", TableInfo.Column("serverTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("dateOS", TableInfo.Column("dateOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("timeOS", TableInfo.Column("timeOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("ignored", TableInfo.Column("ignored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set means the live table must have no foreign keys at all. Adding one in SQL
        // alone would make the equality check fail.
        val _foreignKeysResults: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The set stays empty because `results` has no index. An index added by hand on the live
        // table would also cause a mismatch.
        val _indicesResults: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoResults: TableInfo = TableInfo("results", _columnsResults, _foreignKeysResults, _indicesResults)
        // read inspects the live table on this connection and builds a TableInfo from it, which is
        // then compared against the expected description.
        val _existingResults: TableInfo = read(connection, "results")
        // Equality compares the table name, the columns, the foreign keys and the indices
        // together. A difference in any one of them, such as a changed column type, rejects the
        // schema.
        if (!_infoResults.equals(_existingResults)) {
          // The message joins the table name, the entity class it maps to, and the expected and
          // found descriptions. A developer can diff the two descriptions to spot the drift.
          return RoomOpenDelegate.ValidationResult(false, """
              |results(com.melraren.peace.meditations.database.room.entity.Result).
              | Expected:
              |""".trimMargin() + _infoResults + """
              |
              | Found:
              |""".trimMargin() + _existingResults)
        }
        val _columnsChallenges: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChallenges.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallenges.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallenges.put("code", TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallenges.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChallenges: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChallenges: MutableSet<TableInfo.Index> = mutableSetOf()
        // The Index arguments are the name, the unique flag, the ordered column list and one sort
        // order per column. Here that is two columns, both ASC, which mirrors the CREATE UNIQUE
        // INDEX statement.
        _indicesChallenges.add(TableInfo.Index("index_challenges_type_code", true, listOf("type", "code"), listOf("ASC", "ASC")))
        val _infoChallenges: TableInfo = TableInfo("challenges", _columnsChallenges, _foreignKeysChallenges, _indicesChallenges)
        val _existingChallenges: TableInfo = read(connection, "challenges")
        if (!_infoChallenges.equals(_existingChallenges)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |challenges(com.melraren.peace.meditations.database.room.entity.Challenge).
              | Expected:
              |""".trimMargin() + _infoChallenges + """
              |
              | Found:
              |""".trimMargin() + _existingChallenges)
        }
        // Expects three columns and one unique index on `type`, matching the `unlock` statements
        // in createAllTables.
        val _columnsUnlock: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUnlock.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnlock.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnlock.put("open", TableInfo.Column("open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUnlock: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUnlock: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesUnlock.add(TableInfo.Index("index_unlock_type", true, listOf("type"), listOf("ASC")))
        val _infoUnlock: TableInfo = TableInfo("unlock", _columnsUnlock, _foreignKeysUnlock, _indicesUnlock)
        val _existingUnlock: TableInfo = read(connection, "unlock")
        if (!_infoUnlock.equals(_existingUnlock)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |unlock(com.melraren.peace.meditations.database.room.entity.Unlock).
              | Expected:
              |""".trimMargin() + _infoUnlock + """
              |
              | Found:
              |""".trimMargin() + _existingUnlock)
        }
        // Expects five columns plus the three-column unique index. The column order inside the
        // index must stay (sku, time, type) for validation to match.
        val _columnsPurchase: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPurchase.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchase: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchase: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPurchase.add(TableInfo.Index("index_purchase_sku_time_type", true, listOf("sku", "time", "type"), listOf("ASC", "ASC", "ASC")))
        val _infoPurchase: TableInfo = TableInfo("purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase)
        val _existingPurchase: TableInfo = read(connection, "purchase")
        if (!_infoPurchase.equals(_existingPurchase)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |purchase(com.melraren.peace.meditations.database.room.entity.PurchaseRecord).
              | Expected:
              |""".trimMargin() + _infoPurchase + """
              |
              | Found:
              |""".trimMargin() + _existingPurchase)
        }
        // `purchaseSync` has the most columns, fifteen. All are NOT NULL integers except `token`,
        // `skuType` and `sku`, which matches the CREATE statement.
        val _columnsPurchaseSync: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPurchaseSync.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("token", TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("skuType", TableInfo.Column("skuType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("verified", TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("autoRenewing", TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("offline", TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("nextSyncPeriod", TableInfo.Column("nextSyncPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("permanent", TableInfo.Column("permanent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("expiryTime", TableInfo.Column("expiryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("iOS", TableInfo.Column("iOS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("billingLocal", TableInfo.Column("billingLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchaseSync: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseSync: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPurchaseSync.add(TableInfo.Index("index_purchaseSync_token", true, listOf("token"), listOf("ASC")))
        val _infoPurchaseSync: TableInfo = TableInfo("purchaseSync", _columnsPurchaseSync, _foreignKeysPurchaseSync, _indicesPurchaseSync)
        val _existingPurchaseSync: TableInfo = read(connection, "purchaseSync")
        if (!_infoPurchaseSync.equals(_existingPurchaseSync)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |purchaseSync(com.melraren.peace.meditations.database.room.entity.PurchaseSync).
              | Expected:
              |""".trimMargin() + _infoPurchaseSync + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseSync)
        }
        // Expects `reminders` with no index. `weekDays` is the only nullable column.
        val _columnsReminders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReminders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("weekDays", TableInfo.Column("weekDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReminders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReminders: TableInfo = TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders)
        val _existingReminders: TableInfo = read(connection, "reminders")
        if (!_infoReminders.equals(_existingReminders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reminders(com.melraren.peace.meditations.database.room.entity.Reminder).
              | Expected:
              |""".trimMargin() + _infoReminders + """
              |
              | Found:
              |""".trimMargin() + _existingReminders)
        }
        // Expects `favourites` with the same identifying columns as `results` plus a nullable
        // `comment`, and no index.
        val _columnsFavourites: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavourites.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavourites.put("masterId", TableInfo.Column("masterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavourites.put("packId", TableInfo.Column("packId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavourites.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavourites.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavourites.put("comment", TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavourites: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavourites: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavourites: TableInfo = TableInfo("favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites)
        val _existingFavourites: TableInfo = read(connection, "favourites")
        if (!_infoFavourites.equals(_existingFavourites)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |favourites(com.melraren.peace.meditations.database.room.entity.Favourite).
              | Expected:
              |""".trimMargin() + _infoFavourites + """
              |
              | Found:
              |""".trimMargin() + _existingFavourites)
        }
        // Expects `custom_sessions`, where `sessionId` is both NOT NULL and covered by a unique
        // index.
        val _columnsCustomSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomSessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("musics", TableInfo.Column("musics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("sections", TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCustomSessions.add(TableInfo.Index("index_custom_sessions_sessionId", true, listOf("sessionId"), listOf("ASC")))
        val _infoCustomSessions: TableInfo = TableInfo("custom_sessions", _columnsCustomSessions, _foreignKeysCustomSessions, _indicesCustomSessions)
        val _existingCustomSessions: TableInfo = read(connection, "custom_sessions")
        if (!_infoCustomSessions.equals(_existingCustomSessions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |custom_sessions(com.melraren.peace.meditations.database.room.entity.CustomSession).
              | Expected:
              |""".trimMargin() + _infoCustomSessions + """
              |
              | Found:
              |""".trimMargin() + _existingCustomSessions)
        }
        // All eight tables matched, so the result is valid and carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table and view maps stay empty because the schema has no FTS tables and no views.
   * Only the eight listed tables are watched for changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The tracked names must match the table names used in createAllTables. A table missing from
    // this list would never notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "results","challenges","unlock","purchase","purchaseSync","reminders","favourites","custom_sessions")
  }

  /**
   * Deletes rows from the eight tables listed. room_master_table is not listed, so the stored hash
   * survives a clear.
   */
  public override fun clearAllTables() {
    super.performClear(false, "results", "challenges", "unlock", "purchase", "purchaseSync", "reminders", "favourites", "custom_sessions")
  }

  /**
   * Each DAO interface is mapped to the converter classes that its implementation's companion
   * reports. Room checks these entries against the converters supplied to the database builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ResultsDao::class, ResultsDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(ChallengeDao::class, ChallengeDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(UnlockDao::class, UnlockDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(PurchaseSyncDao::class, PurchaseSyncDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(ReminderDao::class, ReminderDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(FavouriteDao::class, FavouriteDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(CustomSessionDao::class, CustomSessionDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration spec classes are needed.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class contributes no automatic migrations when the stored
   * version is older than 10.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every accessor in this group returns its lazy holder's value. Repeated calls hand back the
   * same instance for the life of the database object.
   */
  public override fun resultsDao(): ResultsDao = _resultsDao.value

  public override fun challengeDao(): ChallengeDao = _challengeDao.value

  public override fun unlockDao(): UnlockDao = _unlockDao.value

  public override fun purchaseDao(): PurchaseDao = _purchaseDao.value

  public override fun purchaseSyncDao(): PurchaseSyncDao = _purchaseSyncDao.value

  public override fun reminderDao(): ReminderDao = _reminderDao.value

  public override fun favouriteDao(): FavouriteDao = _favouriteDao.value

  /**
   * Backs the `custom_sessions` table. It follows the same single-instance rule as the other seven
   * accessors.
   */
  public override fun customSessionDao(): CustomSessionDao = _customSessionDao.value
}
