/*
 * Works on the content database for whatever locale LocaleApi reports at each call. It copies the
 * asset database, posts a background load job, reads unlock notifications, configures today's
 * daily and deletes the copied file. The file name combines that locale with
 * DatabaseOpenHelper.DATABASE_VERSION, so a changed locale or version points at a different file.
 */
package com.melraren.peace.meditations.database.asset;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.database.asset.daily.DailyConfig;
import com.melraren.peace.meditations.database.asset.data.DatabaseResponse;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.notification.UnlockNotification;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class DatabaseApiImpl implements DatabaseApi {

    private final ConfigApi configApi;
    private final LocaleApi localeApi;
    private final AppDatabase appDatabase;
    private final JobApi jobApi;

    public DatabaseApiImpl(ConfigApi configApi, LocaleApi localeApi, AppDatabase appDatabase, JobApi jobApi) {
        this.configApi = configApi;
        this.localeApi = localeApi;
        this.appDatabase = appDatabase;
        this.jobApi = jobApi;
    }

    @Override
    public void copyIfNeeded(Context context) {
        String name = DatabaseUtils.getDatabaseName(localeApi.getLocale(), DatabaseOpenHelper.DATABASE_VERSION);
        // An existing file for this locale and version means the copy is already done; files of
        // other versions are not looked at.
        if (context.getDatabasePath(name).exists()) {
            return;
        }
        // Opening the helper copies the asset. A failure is left to the load, which reports it.
        try (DatabaseOpenHelper helper = new DatabaseOpenHelper(context, localeApi.getLocale())) {
            helper.getReadableDatabase();
            Logger.i("Database copied: %s", name);
        } catch (Exception ex) {
            Logger.logEx(ex, "Database copy error: %s", ex.getMessage());
        }
    }

    @Override
    public void load(Context context, Observer<DatabaseResponse> observer) {
        // The application context is passed so the posted job keeps no reference to an activity.
        jobApi.postJob(new DatabaseLoadJob(context.getApplicationContext(), localeApi.getLocale(), configApi, appDatabase, observer));
    }

    @Override
    public List<UnlockNotification> queryNotifications(Context context) {
        // Opening the helper copies the asset if needed, and try-with-resources closes it once the
        // list is built. Unlike in copyIfNeeded, exceptions here reach the caller.
        try (DatabaseOpenHelper helper = new DatabaseOpenHelper(context, localeApi.getLocale())) {
            return DatabaseUtils.patchNotifications(helper.getReadableDatabase());
        }
    }

    @Override
    public void configTodayDaily(Daily daily) {
        // A new DailyConfig is built on each call from the first-open time ConfigApi gives.
        new DailyConfig(configApi.configureFirstOpenTime()).configure(daily);
    }

    @Override
    public void cleanupLocaleAssetsDb(Context context) {
        String name = DatabaseUtils.getDatabaseName(localeApi.getLocale(), DatabaseOpenHelper.DATABASE_VERSION);
        // deleteDatabase's result is only logged; false, as when no copy exists, is not treated as
        // an error.
        Logger.i("Cleanup locale database %s: %s", name, context.deleteDatabase(name));
    }
}
