/*
 * Builds the app's in-memory catalogue from a bundled, locale-specific SQLite database and merges
 * it with the user's stored progress. run opens the database through DatabaseOpenHelper. If
 * opening throws, it deletes the database file named by the stored version once and tries again.
 * It then reads masters with their packs and sessions, singles when that table exists, daily
 * items, onboarding questions, notifications, cancel answers and custom records into one
 * DatabaseData. Next it syncs results, challenges, purchases and unlocks from the Room AppDatabase
 * into that data and saves the new version. Every path that ends early, and the success path, goes
 * through report, which hands a DatabaseResponse to the observer at most once and closes the
 * helper.
 */
package com.melraren.peace.meditations.database.asset;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.notifications.entities.NotificationType;
import com.melraren.peace.meditations.api.unlock.UnlockVerifyJob;
import com.melraren.peace.meditations.database.asset.daily.DailyConfig;
import com.melraren.peace.meditations.database.asset.daily.DailyRollover;
import com.melraren.peace.meditations.database.asset.data.DatabaseData;
import com.melraren.peace.meditations.database.asset.data.DatabaseError;
import com.melraren.peace.meditations.database.asset.data.DatabaseResponse;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelReason;
import com.melraren.peace.meditations.database.asset.model.custom.CustomRecord;
import com.melraren.peace.meditations.database.asset.model.notification.NotificationContent;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardQuestion;
import com.melraren.peace.meditations.database.asset.type.DatabaseTable;
import com.melraren.peace.meditations.database.jobs.sync.PatchUnlock;
import com.melraren.peace.meditations.database.jobs.sync.SyncChallenges;
import com.melraren.peace.meditations.database.jobs.sync.SyncDailyItems;
import com.melraren.peace.meditations.database.jobs.sync.SyncPurchases;
import com.melraren.peace.meditations.database.jobs.sync.SyncSessions;
import com.melraren.peace.meditations.database.jobs.sync.SyncUnlock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DatabaseLoadJob extends Job {
    /**
     * Saved to config only after a fully successful load; the stored value then names the file
     * that cleanupAssetsDB deletes on a later failed open.
     */
    private static final int DATABASE_VERSION = 139;

    /**
     * Limits the cleanup-and-retry path to one attempt. It is set before the recursive call, so a
     * second open failure in the nested call logs and falls through to LOAD_FAILURE instead of
     * recursing again.
     */
    private final AtomicBoolean cleanupAndRetry = new AtomicBoolean(false);

    private final String locale;
    private final boolean isDarkMode;
    private final Context context;
    private final AppDatabase appDatabase;
    private final ConfigApi configApi;
    /**
     * Not final because report clears it after delivering, so a job sends at most one response.
     */
    private Observer<DatabaseResponse> observer;

    public DatabaseLoadJob(Context context, String locale, ConfigApi configApi, AppDatabase appDatabase, Observer<DatabaseResponse> observer) {
        this.context = context;
        this.configApi = configApi;
        this.appDatabase = appDatabase;
        this.locale = locale;
        // Read once here, so every entity built in this run uses the dark-mode setting from
        // construction time.
        this.isDarkMode = configApi.isDarkMode();
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        loadDatabase();
    }

    private void loadDatabase() {
        long timestamp = System.currentTimeMillis();
        // The stored version, not DATABASE_VERSION, is what cleanupAssetsDB uses to name the file
        // to delete.
        int currentVersion = configApi.getDBVersion();
        int assetsVersion = DATABASE_VERSION;
        Logger.i("Enter database load process. Version: %d -> %d. ", currentVersion, assetsVersion);

        // load database
        DatabaseOpenHelper openHelper = new DatabaseOpenHelper(context, locale);
        openHelper.setForcedUpgrade();
        SQLiteDatabase database = null;
        try {
            database = openHelper.getWritableDatabase();
        } catch (Exception ex) {
            // On the first failure the helper is closed before the file is deleted, and the whole
            // load restarts from the top with a fresh helper.
            if (!cleanupAndRetry.get()) {
                Logger.e("Database load error: %s. [Cleanup & Retry]", ex.getMessage());
                cleanupAndRetry.set(true);
                // close database
                openHelper.close();
                // retry with cleanup
                cleanupAssetsDB(currentVersion);
                loadDatabase();
                // The nested call has already reported, so this call must stop here to avoid a
                // second report or further work.
                return;
            }
            Logger.logEx(ex, "Database load error after retry: %s", ex.getMessage());
        }

        // Reached only when the retry also failed; the observer gets a null-data response with
        // LOAD_FAILURE.
        if (database == null) {
            Logger.e("Database has failed to load.");
            report(null, DatabaseError.LOAD_FAILURE, openHelper);
            return;
        }

        DatabaseData data = new DatabaseData();

        Cursor cursor = null;
        Cursor packsCursor = null;
        Cursor singleCursor = null;
        Cursor singPackCursor = null;
        try {
            // The return value of moveToFirst is not checked and the loop is a do-while, so each
            // table read this way is expected to hold at least one row.
            cursor = database.query(DatabaseTable.MASTER.getType(), null, null, null, null, null, "ID ASC");
            cursor.moveToFirst();

            do {
                Master master = DatabaseUtils.buildDatabaseMasterEntity(cursor, isDarkMode, false);

                String masterInApp = PurchaseUtils.mapMaster(master.getId());
                // A row with a non-empty in-app id must map to a known purchase. Otherwise the
                // thrown exception aborts the whole parse and is reported as PARSE_FAILURE. A row
                // with an empty id and no mapping is accepted and gets a null purchase.
                if (masterInApp == null && !TextUtils.isEmpty(master.getAndroidInAppId())) {
                    throw new Resources.NotFoundException("Purchase was not found for Master: " + master);
                }
                master.setPurchase(masterInApp);

                List<Pack> packs = new LinkedList<>();
                // Each master row names its own pack table, so the table queried here comes from
                // the data rather than from DatabaseTable.
                packsCursor = database.query(master.getPack(), null, null, null, null, null, "ID ASC");
                packsCursor.moveToFirst();

                do {
                    Pack pack = DatabaseUtils.buildDatabasePack(packsCursor, false, isDarkMode);

                    String packInApp = PurchaseUtils.mapPack(master.getId(), pack.getId());
                    if (packInApp == null && !TextUtils.isEmpty(pack.getAndroidInAppId())) {
                        throw new Resources.NotFoundException("Purchase was not found Master with ID: " + master.getId() + ", Name: " + master.getName() +
                                " and Pack: " + pack.getTitle() + " with InApp: " + pack.getAndroidInAppId());
                    }
                    pack.setPurchase(packInApp);
                    // Sessions for each pack are read from the same open database before the pack
                    // is added.
                    DatabaseUtils.fillSessions(database, pack, isDarkMode);
                    packs.add(pack);

                } while (packsCursor.moveToNext());

                // Closed on every master iteration because the variable is reused for the next
                // master; the catch block can only see the latest cursor.
                packsCursor.close();
                master.setPacks(packs);
                data.addMaster(master);

            } while (cursor.moveToNext());

            cursor.close();

            String singlesTable = DatabaseTable.SINGLES.getType();
            // The singles table is optional. When it is absent, a warning is logged and the data
            // is left without singles instead of failing.
            if (tableExists(database, singlesTable)) {
                singleCursor = database.query(singlesTable, null, null, null, null, null, "ID ASC");
                singleCursor.moveToFirst();

                do {
                    // Passing true asks for the single variant, and the cast relies on that. A
                    // mismatch throws ClassCastException and ends up as PARSE_FAILURE.
                    Single single = (Single) DatabaseUtils.buildDatabaseMasterEntity(singleCursor, isDarkMode, true);
                    String singleInApp = PurchaseUtils.mapMaster(single.getId());
                    if (singleInApp == null && !TextUtils.isEmpty(single.getAndroidInAppId())) {
                        throw new Resources.NotFoundException("Purchase was not found for Single: " + single);
                    }
                    single.setPurchase(singleInApp);
                    List<Pack> packs = new LinkedList<>();

                    singPackCursor = database.query(single.getPack(), null, null, null, null, null, "ID ASC");
                    singPackCursor.moveToFirst();

                    do {
                        Pack pack = DatabaseUtils.buildDatabasePack(singPackCursor, false, isDarkMode);

                        String packInApp = PurchaseUtils.mapPack(single.getId(), pack.getId());
                        if (packInApp == null && !TextUtils.isEmpty(pack.getAndroidInAppId())) {
                            throw new Resources.NotFoundException("Purchase was not found Single with ID: " + single.getId() + " and PackId: " + pack.getId() +
                                    " with InApp: " + pack.getAndroidInAppId());
                        }
                        pack.setPurchase(packInApp);
                        DatabaseUtils.fillSessions(database, pack, isDarkMode);
                        packs.add(pack);

                    } while (singPackCursor.moveToNext());

                    singPackCursor.close();
                    single.setPacks(packs);
                    data.addSingle(single);

                } while (singleCursor.moveToNext());

                singleCursor.close();
            } else {
                Logger.w("Singles table is not available.");
            }

            // read daily and packs
            cursor = database.query(DatabaseTable.DAILY.getType(), null, null, null, null, null, "ID ASC");
            cursor.moveToFirst();
            do {
                Daily daily = (Daily) DatabaseUtils.buildDatabasePack(cursor, true, isDarkMode);
                DatabaseUtils.fillSessions(database, daily, isDarkMode);
                data.addDaily(daily);

            } while (cursor.moveToNext());
            cursor.close();

            // Sorting happens before the rollover and config passes, so both walk the daily list
            // in sorted order.
            data.sortAll();

            // rollover daily
            DailyRollover rollover = new DailyRollover();

            for (Daily daily : data.getDaily()) {
                rollover.rollover(daily);
            }

            // configure daily
            DailyConfig config = new DailyConfig(configApi.configureFirstOpenTime());

            for (Daily daily : data.getDaily()) {
                config.configure(daily);
            }

            // onboarding
            List<OnboardQuestion> questions = getQuestions(database);
            Logger.i("Load questions completed: %d", questions.size());
            data.addQuestions(questions);

            // notifications
            List<NotificationContent> notifications = getNotifications(database);
            Logger.i("Load notifications completed: %d", notifications.size());
            data.addNotifications(notifications);

            // cancel answers
            List<CancelAnswer> cancelAnswers = getCancelAnswers(database);
            Logger.i("Load cancel answers completed: %d", cancelAnswers.size());
            data.addAnswers(cancelAnswers);

            // customs
            List<CustomRecord> customRecords = getCustoms(database);
            Logger.i("Load customs completed: %d", customRecords.size());
            data.addCustoms(customRecords);

        } catch (Exception ex) {
            Logger.logEx(ex, "Database job has error: %s", ex.getMessage());
            // Closes whichever cursors the failure left open. Cursors already closed in normal
            // flow are skipped by the isClosed check, and null entries cover queries that never
            // ran.
            for (Cursor open : new Cursor[]{singPackCursor, singleCursor, packsCursor, cursor}) {
                if (open != null && !open.isClosed()) {
                    open.close();
                }
            }
            report(null, DatabaseError.PARSE_FAILURE, openHelper);
            return;
        }

        // query all results
        List<Result> allResults = appDatabase.resultsDao().queryComplete(configApi.getResetResultsDate());
        Logger.i("Query All results: %d (reset excluded)", allResults.size());
        Map<String, Integer> completedLinks = DatabaseUtils.computeLinks(allResults);
        data.setCompletedLinks(completedLinks);

        // sync sessions data
        SyncSessions<Master> masterSync = new SyncSessions<>(data.getMasters(), completedLinks);
        masterSync.run();

        SyncSessions<Single> singleSync = new SyncSessions<>(data.getSingles(), completedLinks);
        singleSync.run();

        SyncDailyItems dailySync = new SyncDailyItems(data.getDaily(), completedLinks);
        dailySync.run();

        // sync challenges
        data.setRawChallenges(appDatabase.challengeDao().queryAll());
        // Seeds exactly one item per ChallengeType with 0L and false, and SyncChallenges then
        // updates these from the stored challenge rows. This guarantees every type is present even
        // when no rows exist.
        List<ChallengeItem> items = new LinkedList<>();
        for (ChallengeType type : ChallengeType.values()) {
            items.add(new ChallengeItem(0L, false, type));
        }
        data.setChallengeItems(items);
        data.sortChallenge();

        SyncChallenges syncChallenges = new SyncChallenges(data.getRawChallenges(), data.getChallenges());
        syncChallenges.sync();
        Logger.i("Challenges: %s", syncChallenges.dump());

        // sync purchases
        SyncPurchases syncPurchases = new SyncPurchases(appDatabase, data.getMasters(), data.getSingles(), data.getDaily());
        // SyncPurchases yields both the overall purchase flag and whether unlocks are blocked; the
        // second one also gates the unlock verification below.
        boolean isPurchased = syncPurchases.sync();
        boolean hasUnlockBlockers = syncPurchases.hasUnlockBlockers();
        data.setPurchased(isPurchased);
        data.setHasUnlockBlocked(hasUnlockBlockers);

        // patch unlocks
        PatchUnlock patchUnlock = new PatchUnlock(data.getMasters(), allResults);
        // Runs after purchase sync and before the unlock table sync, using the same result list
        // that produced completedLinks.
        patchUnlock.sync();

        if (!hasUnlockBlockers) {
            // unlock notifications
            UnlockVerifyJob unlockVerifyJob = new UnlockVerifyJob(context, DatabaseUtils.patchNotifications(database), true);
            unlockVerifyJob.run();
        } else {
            Logger.i("Unlock job rejected because user has unlock blocked.");
        }

        // sync master unlocks table
        List<Unlock> allUnlocks = appDatabase.unlockDao().queryAll();
        SyncUnlock syncUnlock = new SyncUnlock(data.getMasters(), allUnlocks);
        syncUnlock.sync();

        Logger.i("[%s][%d] Database job has successfully finished. %d ms", locale, DATABASE_VERSION, System.currentTimeMillis() - timestamp);

        // update version
        configApi.setDBVersion(DATABASE_VERSION);
        report(data, null, openHelper);
    }

    private void report(DatabaseData data, DatabaseError error, DatabaseOpenHelper openHelper) {
        // The try-with-resources closes the helper, and with it the asset database, after the
        // observer has been notified. Every entity was already read into DatabaseData, so nothing
        // depends on the open database afterwards.
        try (DatabaseOpenHelper helper = openHelper) {
            if (observer != null) {
                observer.onChanged(new DatabaseResponse(data, error));
            }
            // Cleared even when no observer was set, so later calls to report never notify.
            observer = null;
        }
    }

    /**
     * A null database counts as having no table.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (db == null) {
            return false;
        }

        // The name is bound as a parameter against sqlite_master. Any row found means the table
        // exists, and the cursor is closed by the try-with-resources.
        try (Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                new String[]{tableName})) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /**
     * Reads all answers first, then gives each question the answers whose QuestionID equals its
     * Id. An answer whose QuestionID matches no question is dropped. A non-numeric id makes
     * parseInt throw, which the caller reports as PARSE_FAILURE.
     */
    private List<OnboardQuestion> getQuestions(SQLiteDatabase database) {
        List<OnboardAnswer> answers = new LinkedList<>();
        Cursor cursor = database.query("OnboardAnswers", null, null, null, null, null, null);
        cursor.moveToFirst();

        do {
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
            int questionId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("QuestionID")));
            String answer = cursor.getString(cursor.getColumnIndex("Answer"));
            String featureTitle = cursor.getString(cursor.getColumnIndex("FeatureTitle"));
            String featureDescription = cursor.getString(cursor.getColumnIndex("FeatureDescription"));
            String firebaseParam = cursor.getString(cursor.getColumnIndex("FirebaseParam"));
            answers.add(new OnboardAnswer(id, questionId, answer, featureTitle, featureDescription, firebaseParam));

        } while (cursor.moveToNext());

        cursor.close();

        List<OnboardQuestion> questions = new LinkedList<>();
        cursor = database.query("OnboardQuestions", null, null, null, null, null, null);
        cursor.moveToFirst();

        do {
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Id")));
            String questionText = cursor.getString(cursor.getColumnIndex("Question"));
            List<OnboardAnswer> questionAnswers = new LinkedList<>();

            // Scans the full answer list for every question, so the work grows with questions
            // times answers.
            for (OnboardAnswer answer : answers) {
                if (answer.getQuestionId() == id) {
                    questionAnswers.add(answer);
                }
            }

            questions.add(new OnboardQuestion(id, questionText, questionAnswers));

        } while (cursor.moveToNext());

        cursor.close();

        return questions;
    }

    private List<NotificationContent> getNotifications(SQLiteDatabase database) {
        Cursor cursor = database.query("Notifications2", null, null, null, null, null, null);
        cursor.moveToFirst();

        List<NotificationContent> notifications = new LinkedList<>();

        do {
            String type = cursor.getString(cursor.getColumnIndex("Type"));
            // The check ignores case, so "streak" is skipped as well. In a do-while, continue
            // jumps to the moveToNext condition, so the row is passed over without stalling the
            // loop.
            if (type.equalsIgnoreCase("STREAK")) {
                // STREAK entries are skipped
                continue;
            }
            String message = cursor.getString(cursor.getColumnIndex("Message"));
            // The Type column maps to an enum constant with a leading underscore, so a
            // hypothetical "ABC" becomes _ABC. This lookup is case-sensitive, and an unknown type
            // throws IllegalArgumentException, which the caller turns into PARSE_FAILURE.
            NotificationType attributeType = NotificationType.valueOf("_" + type);
            notifications.add(new NotificationContent(attributeType, message));

        } while (cursor.moveToNext());

        cursor.close();

        return notifications;
    }

    private List<CancelAnswer> getCancelAnswers(SQLiteDatabase database) {
        Cursor cursor = database.query("CancelReasons", null, null, null, null, null, null);
        cursor.moveToFirst();

        List<CancelAnswer> answers = new LinkedList<>();

        do {
            String message = cursor.getString(cursor.getColumnIndex("Message"));
            String type = cursor.getString(cursor.getColumnIndex("Type"));
            CancelReason reason = CancelReason.define(type);
            answers.add(new CancelAnswer(message, reason));

        } while (cursor.moveToNext());

        cursor.close();

        return answers;
    }

    /**
     * Like the other readers, this expects at least one row and leaves column parsing to
     * DatabaseUtils.readCustom.
     */
    private List<CustomRecord> getCustoms(SQLiteDatabase database) {
        Cursor cursor = database.query("Custom", null, null, null, null, null, null);
        cursor.moveToFirst();
        List<CustomRecord> records = new LinkedList<>();

        do {
            records.add(DatabaseUtils.readCustom(cursor));
        } while (cursor.moveToNext());

        cursor.close();
        return records;
    }

    /**
     * The file name comes from the locale and the given version, and is resolved in the app's
     * database directory. A missing file is only logged, and the retry still goes ahead.
     */
    private void cleanupAssetsDB(int version) {// build db name
        String dbName = DatabaseUtils.getDatabaseName(locale, version);
        File file = context.getDatabasePath(dbName);

        if (file.exists()) {
            file.delete();
            Logger.i("[%s] Database [%d] cleanup completed.", locale, version);
        } else {
            Logger.w("Database was not located at: %s", file.getAbsolutePath());
        }
    }
}
