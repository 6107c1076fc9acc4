/*
 * Boots the app process: it installs multidex, and in onCreate it starts log collection, crash
 * reporting and analytics. It then fills the AppServices registry with the service implementations
 * and only after that schedules background work through those services. Later steps fetch services
 * by interface from AppServices, so the registry is state shared by the whole process, and each
 * service has to be registered before its first get. The job library is created with
 * PeaceJobCreator, and a backup sync is started last, once the account service it takes exists.
 */
package com.melraren.peace.meditations.app;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.JobManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melraren.peace.meditations.database.DatabaseApi;
import com.melraren.peace.meditations.database.asset.DatabaseAccess;
import com.melraren.peace.meditations.database.room.DatabaseMigrations;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.work.CleanSubscriptions;
import com.melraren.peace.meditations.event.EventApi;
import com.melraren.peace.meditations.event.EventManager;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.settings.account.AccountApiImpl;
import com.melraren.peace.meditations.settings.backup.BackupApi;
import com.melraren.peace.meditations.settings.backup.BackupApiImpl;
import com.melraren.peace.meditations.settings.log.LogCollector;
import com.melraren.peace.meditations.settings.log.LogCollectorApi;
import com.melraren.peace.meditations.settings.motivation.MotivationApi;
import com.melraren.peace.meditations.settings.motivation.MotivationManager;
import com.melraren.peace.meditations.settings.reminder.ReminderApi;
import com.melraren.peace.meditations.settings.reminder.ReminderManger;
import com.melraren.peace.meditations.settings.unlock.UnlockApi;
import com.melraren.peace.meditations.settings.unlock.UnlockManager;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DoubleTapHandler;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;
import com.melraren.peace.meditations.utils.image.ImageLoaderImpl;
import com.melraren.peace.meditations.utils.job.ExecutorImpl;
import com.melraren.peace.meditations.utils.job.JobApi;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;
import com.melraren.peace.meditations.utils.pref.PreferenceApiImpl;

import io.fabric.sdk.android.Fabric;

public class PeaceApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed right after the base context is attached, so classes in secondary
        // dex files can load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The log collector is registered ahead of every other service, outside registerServices,
        // and checked out at once.
        AppServices.register(LogCollectorApi.class, new LogCollector(getApplicationContext()));
        AppServices.get(LogCollectorApi.class).checkout();

        Fabric.with(this, new Crashlytics());
        AppUtils.buildAdvancedDeviceInfo(getApplicationContext());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // This must run before the job, subscription cleanup and backup calls below, which look up
        // JobApi and BackupApi from the registry.
        registerServices(getApplicationContext());

        // JobManager.create must be called before the job library can schedule or run jobs, and
        // the creator maps stored job tags back to Job classes.
        JobManager.create(this).addJobCreator(new PeaceJobCreator());
        DoubleTapHandler.refreshTap();
        AppServices.get(JobApi.class).postJob(new CleanSubscriptions());
        AppUtils.configureFirstOpenTime();

        AppServices.get(BackupApi.class).sync(true);
    }

    private void registerServices(Context context) {
        AppServices.register(JobApi.class, new ExecutorImpl());
        AppServices.register(PreferenceApi.class, new PreferenceApiImpl(context));
        AppServices.register(DatabaseApi.class, new DatabaseAccess(context));
        AppServices.register(ImageLoaderApi.class, new ImageLoaderImpl());
        // Room opens the database file on first DAO access, not here, and the migration lets an
        // existing version 1 database upgrade to version 2.
        AppServices.register(PeaceDatabase.class, Room.databaseBuilder(context, PeaceDatabase.class, "peace.meditation.local.database")
                .addMigrations(DatabaseMigrations.MIGRATION_FROM_1_TO_2_VERSIONS).build());
        AppServices.register(ReminderApi.class, new ReminderManger(context));
        AppServices.register(MotivationApi.class, new MotivationManager(context));
        AppServices.register(UnlockApi.class, new UnlockManager(context));
        // Registration order matters here: EventManager and AccountApiImpl read the PreferenceApi
        // registered above, and BackupApiImpl reads the AccountApi, so each dependency must stay
        // above the line that reads it.
        AppServices.register(EventApi.class, new EventManager(context, AppServices.get(PreferenceApi.class)));
        AppServices.register(AccountApi.class, new AccountApiImpl(context, AppServices.get(PreferenceApi.class)));
        AppServices.register(BackupApi.class, new BackupApiImpl(context, AppServices.get(AccountApi.class)));
    }

}
