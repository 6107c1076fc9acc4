/*
 * Defines the Room schema migrations for this database, one static Migration constant per version
 * step, from 1 to 2 through 9 to 10. Room runs them in sequence, so a database at version 3
 * upgrading to 10 passes through every step from 3 to 4 up to 9 to 10 in turn. Most steps add
 * columns or create tables with plain SQL. Step 2 to 3 rebuilds three tables and uses
 * getTableColumns to copy their rows. Step 6 to 7 backfills text date and time columns from each
 * row's stored millisecond date.
 */
package com.melraren.peace.meditations.database.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melraren.peace.meditations.api.backup.BackupUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Migrations {

    private static List<String> getTableColumns(SupportSQLiteDatabase database, String tableName) {
        List<String> result = new ArrayList<>();
        Cursor resultCursor = database.query("pragma table_info(" + tableName + ");");
        while (resultCursor.moveToNext()) {
            result.add(resultCursor.getString(resultCursor.getColumnIndex("name")));
        }
        resultCursor.close();
        return result;
    }

    /**
     * Room applies this step only to a database whose stored version is 1 when the target version
     * is higher.
     */
    public static final Migration MIGRATION_FROM_1_TO_2_VERSIONS = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 1 -> 2");
            // SQLite requires a default when adding a NOT NULL column, so every existing result
            // row gets serverTime 0, while the two new text columns start as NULL.
            database.execSQL("ALTER TABLE `results` ADD COLUMN `serverTime` INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `results` ADD COLUMN `dateOS` TEXT DEFAULT NULL;");
            database.execSQL("ALTER TABLE `results` ADD COLUMN `timeOS` TEXT DEFAULT NULL;");
            Logger.i("End migration 1 -> 2");
        }
    };

    public static final Migration MIGRATION_FROM_2_TO_3_VERSIONS = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 2 -> 3");

            // The rebuild must run in this order: the old table is renamed first so the new one
            // can take its name, and it is dropped only after its rows have been copied.
            database.execSQL("ALTER TABLE `purchase` RENAME TO `purchase_old`;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`type` TEXT, " +
                    "`sku` TEXT, " +
                    "`time` INTEGER NOT NULL, " +
                    "`active` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchase_sku_time_type` ON `purchase` (`sku`, `time`, `type`)");
            // The columns are read from the newly created table, so only columns in the new schema
            // are copied, and purchase_old must have a column of each of those names or the INSERT
            // fails.
            List<String> purchaseCols = getTableColumns(database, "purchase");
            // OR IGNORE skips any row that breaks the new unique index, so of two old rows with
            // the same sku, time and type only the first one inserted survives.
            database.execSQL("INSERT OR IGNORE INTO `purchase` (" + TextUtils.join(",", purchaseCols) + ") SELECT " + TextUtils.join(",", purchaseCols) + " FROM `purchase_old`;");
            database.execSQL("DROP TABLE `purchase_old`;");

            database.execSQL("ALTER TABLE `challenges` RENAME TO `challenges_old`;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `challenges` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`type` TEXT, " +
                    "`code` TEXT, " +
                    "`date` INTEGER NOT NULL)");
            // With the unique index on type and code, old rows that repeat a pair collapse to one
            // row during the copy below.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_challenges_type_code` ON `challenges` (`type`, `code`)");
            List<String> challengesCols = getTableColumns(database, "challenges");
            database.execSQL("INSERT OR IGNORE INTO `challenges` (" + TextUtils.join(",", challengesCols) + ") SELECT " + TextUtils.join(",", challengesCols) + " FROM `challenges_old`;");
            database.execSQL("DROP TABLE `challenges_old`;");

            database.execSQL("ALTER TABLE `unlock` RENAME TO `unlock_old`;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `unlock` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`type` TEXT, " +
                    "`open` INTEGER NOT NULL)");
            // The unique index on type allows at most one unlock row per type, and later
            // duplicates are ignored by the copy.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unlock_type` ON `unlock` (`type`)");
            List<String> unlockCols = getTableColumns(database, "unlock");
            database.execSQL("INSERT OR IGNORE INTO `unlock` (" + TextUtils.join(",", unlockCols) + ") SELECT " + TextUtils.join(",", unlockCols) + " FROM `unlock_old`;");
            database.execSQL("DROP TABLE `unlock_old`;");

            Logger.i("End migration 2 -> 3");
        }
    };

    public static final Migration MIGRATION_FROM_3_TO_4_VERSIONS = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 3 -> 4");

            // Creates the purchaseSync table without copying any data, and IF NOT EXISTS makes the
            // step a no-op if the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `purchaseSync` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`token` TEXT, " +
                    "`skuType` TEXT, " +
                    "`sku` TEXT, " +
                    "`active` INTEGER NOT NULL, " +
                    "`verified` INTEGER NOT NULL, " +
                    "`autoRenewing` INTEGER NOT NULL, " +
                    "`offline` INTEGER NOT NULL, " +
                    "`permanent` INTEGER NOT NULL," +
                    "`nextSyncPeriod` INTEGER NOT NULL, " +
                    "`purchaseTime` INTEGER NOT NULL, " +
                    "`startTime` INTEGER NOT NULL, " +
                    "`expiryTime` INTEGER NOT NULL)");
            // Only one purchaseSync row may hold a given token, and any number of rows may have a
            // NULL token.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchaseSync_token` ON `purchaseSync` (`token`)");
        }
    };

    public static final Migration MIGRATION_FROM_4_TO_5_VERSIONS = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 4 -> 5");

            // Existing purchaseSync rows get iOS set to 0.
            database.execSQL("ALTER TABLE `purchaseSync` ADD COLUMN `iOS` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    public static final Migration MIGRATION_FROM_5_TO_6_VERSIONS = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 5 -> 6");

            // Existing purchaseSync rows get billingLocal set to 0.
            database.execSQL("ALTER TABLE `purchaseSync` ADD COLUMN `billingLocal` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    public static final Migration MIGRATION_FROM_6_TO_7_VERSIONS = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 6 -> 7");

            //For each result without dateOS or timeOS fill in these columns with string date time parsed from UNIX date on device
            Cursor cursor = database.query("SELECT * FROM `results`;");
            // The step reads every result row. Rows that already have both text fields are left
            // unchanged, so running it on already-filled data changes nothing.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                long millis = cursor.getLong(cursor.getColumnIndex("date"));
                String dateOS = cursor.getString(cursor.getColumnIndex("dateOS"));
                String timeOS = cursor.getString(cursor.getColumnIndex("timeOS"));
                // If only one of the two fields is null, both are recomputed and the existing one
                // is overwritten with freshly formatted text.
                if (dateOS == null || timeOS == null) {
                    // date holds milliseconds since the epoch. For example, a row with date 0 gets
                    // the epoch formatted by the two shared BackupUtils formatters.
                    Date date = new Date(millis);
                    dateOS = BackupUtils.DATE_FORMATTER.format(date);
                    timeOS = BackupUtils.TIME_FORMATTER.format(date);
                    ContentValues values = new ContentValues();
                    values.put("dateOS", dateOS);
                    values.put("timeOS", timeOS);
                    // The update matches the single row by its id.
                    database.update("results", 4, values, "id = '" + id + "'", null);
                }
            }
            // The cursor is closed only after the loop, because the updates run while it is still
            // open.
            cursor.close();
        }
    };

    public static final Migration MIGRATION_FROM_7_TO_8_VERSIONS = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 7 -> 8");

            // Unlike other tables here, reminders gets no unique index, so identical time and
            // weekDays rows may coexist.
            database.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`time` INTEGER NOT NULL, " +
                    "`weekDays` TEXT)");
        }
    };

    public static final Migration MIGRATION_FROM_8_TO_9_VERSIONS = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 8 -> 9");

            // Existing results get ignored set to 0.
            database.execSQL("ALTER TABLE `results` ADD COLUMN `ignored` INTEGER NOT NULL DEFAULT 0;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`masterId` INTEGER NOT NULL, " +
                    "`packId` INTEGER NOT NULL, " +
                    "`sessionId` INTEGER NOT NULL, " +
                    "`date` INTEGER NOT NULL)");
        }
    };

    public static final Migration MIGRATION_FROM_9_TO_10_VERSIONS = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.i("Start migration 9 -> 10");

            // Existing favourites get a NULL comment.
            database.execSQL("ALTER TABLE `favourites` ADD COLUMN `comment` TEXT DEFAULT NULL;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `custom_sessions` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`sessionId` INTEGER NOT NULL, " +
                    "`name` TEXT, " +
                    "`musics` TEXT, " +
                    "`level` INTEGER NOT NULL, " +
                    "`sections` TEXT, " +
                    "`deleted` INTEGER NOT NULL)");
            // The unique index allows at most one custom session row per sessionId.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_custom_sessions_sessionId` ON `custom_sessions` (`sessionId`)");
        }
    };
}
