/*
 * Starts the application. On launch it sets up Firebase and logging, builds the hand-wired
 * services into the AppServices registry, and then triggers startup work through them.
 * registerServices creates the Room database and each implementation by hand. Earlier instances
 * are passed into later constructors, and two cycles are closed afterwards with inject calls. Hilt
 * injects the image loader and the WorkManager worker factory, while MainModule reads many of
 * these registered services back out of AppServices, so it depends on registration having already
 * run. WorkManager asks this class for its configuration, so workers are built through the Hilt
 * factory.
 */
package com.melraren.peace.meditations;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.room.Room;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.AccountApiImpl;
import com.melraren.peace.meditations.api.audio.AudioSettingsApiImpl;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.backup.BackupApiImpl;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.concession.ConcessionApiImpl;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.ConfigApiImpl;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.event.EventApiImpl;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.job.JobApiImpl;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.locale.LocaleApiImpl;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApiImpl;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.notifications.NotificationsApiImpl;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.pref.PreferenceApiImpl;
import com.melraren.peace.meditations.api.privacy.PrivacyApi;
import com.melraren.peace.meditations.api.privacy.PrivacyApiImpl;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApiImpl;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.reminder.ReminderApiImpl;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.api.research.ResearchApiImpl;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.api.unlock.UnlockApiImpl;
import com.melraren.peace.meditations.api.webaccess.SimulatedWebAccessServer;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApiImpl;
import com.melraren.peace.meditations.database.asset.DatabaseApi;
import com.melraren.peace.meditations.database.asset.DatabaseApiImpl;
import com.melraren.peace.meditations.database.jobs.purchase.CleanLocalPurchases;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.Migrations;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.purchase.service.InAppSyncImpl;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LogCollector;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

@HiltAndroidApp
public class MainApplication extends Hilt_MainApplication implements Configuration.Provider {
    /**
     * Filled by Hilt during super.onCreate() and read only inside the image-cache job.
     */
    @Inject
    ImageLoaderApi imageLoaderApi;

    /**
     * Read only by getWorkManagerConfiguration.
     */
    @Inject
    HiltWorkerFactory workerFactory;

    @Override // com.melraren.peace.meditations.Hilt_MainApplication, android.app.Application
    public void onCreate() {
        // Must run first, because the Hilt base class injects the fields here; cleanUpImageCache
        // at the end relies on imageLoaderApi being set.
        super.onCreate();
        FirebaseApp.initializeApp(this);
        LogCollector.getInstance().initialize(this);
        AppUtils.buildAdvancedDeviceInfo(getApplicationContext());
        // Every AppServices.get call that follows depends on the registrations made here, so this
        // call must stay ahead of them.
        registerServices(getApplicationContext());
        AppServices.get(PrivacyApi.class).updatePrivacy(getApplicationContext());
        // The job is queued on the JobApiImpl created in registerServices, which is the same
        // instance later handed to the database-backed services.
        AppServices.get(JobApi.class).postJob(new CleanLocalPurchases());
        // The three ConfigApi calls run in this order on the single ConfigApiImpl registered at
        // startup.
        ConfigApi configApi = AppServices.get(ConfigApi.class);
        configApi.configureFirstOpenTime();
        configApi.refreshTap();
        configApi.toggleMode();
        AppServices.get(EventApi.class).logFontScale();
        // The callback ignores its deleted argument and always asks BackupApi for a sync with
        // true, looking BackupApi up in the registry when the callback runs.
        AppServices.get(AccountApi.class).verifyDeletion(deleted -> AppServices.get(BackupApi.class).sync(true));
        // Runs last and only queues a job, so the refresh work happens off this method.
        cleanUpImageCache();
    }

    /**
     * Builds services in dependency order, because each local must be declared before it is passed
     * to a later constructor. The instances handed to constructors are the same objects that get
     * registered, so every consumer shares one of each.
     */
    private void registerServices(final Context context) {
        // Created first, since config, event, reminder, unlock, account, research, backup,
        // newsletter and in-app sync all take it.
        JobApiImpl jobApiImpl = new JobApiImpl();
        AppServices.register(JobApi.class, jobApiImpl);
        // Each step is added separately so Room can chain them. For example, opening a database at
        // version 7 when the declared version is 10 runs 7→8, 8→9 and 9→10 in turn.
        AppDatabase appDatabase = Room.databaseBuilder(context, AppDatabase.class, "peace.meditation.local.database").addMigrations(Migrations.MIGRATION_FROM_1_TO_2_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_2_TO_3_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_3_TO_4_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_4_TO_5_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_5_TO_6_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_6_TO_7_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_7_TO_8_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_8_TO_9_VERSIONS).addMigrations(Migrations.MIGRATION_FROM_9_TO_10_VERSIONS).build();
        AppServices.register(AppDatabase.class, appDatabase);
        PreferenceApiImpl preferenceApiImpl = new PreferenceApiImpl(context);
        AppServices.register(PreferenceApi.class, preferenceApiImpl);
        // ConfigApiImpl needs preferences, jobs and the database, so it can only be built after
        // all three exist.
        ConfigApiImpl configApiImpl = new ConfigApiImpl(context, preferenceApiImpl, jobApiImpl, appDatabase);
        AppServices.register(ConfigApi.class, configApiImpl);
        PrivacyApiImpl privacyApiImpl = new PrivacyApiImpl(preferenceApiImpl, configApiImpl);
        AppServices.register(PrivacyApi.class, privacyApiImpl);
        LocaleApiImpl localeApiImpl = new LocaleApiImpl(preferenceApiImpl);
        AppServices.register(LocaleApi.class, localeApiImpl);
        AppServices.register(DatabaseApi.class, new DatabaseApiImpl(configApiImpl, localeApiImpl, appDatabase, jobApiImpl));
        EventApiImpl eventApiImpl = new EventApiImpl(context, preferenceApiImpl, appDatabase, jobApiImpl);
        AppServices.register(EventApi.class, eventApiImpl);
        ReminderApiImpl reminderApiImpl = new ReminderApiImpl(context, preferenceApiImpl, appDatabase, jobApiImpl);
        AppServices.register(ReminderApi.class, reminderApiImpl);
        AppServices.register(UnlockApi.class, new UnlockApiImpl(preferenceApiImpl, reminderApiImpl, appDatabase, jobApiImpl));
        AppServices.register(NotificationsApi.class, new NotificationsApiImpl(preferenceApiImpl, reminderApiImpl, configApiImpl));
        // Built without BackupApi because BackupApiImpl itself takes accountApi; the link back is
        // made later through accountApi.inject.
        AccountApi accountApi = new AccountApiImpl(context, preferenceApiImpl, localeApiImpl, eventApiImpl, jobApiImpl, appDatabase);
        AppServices.register(AccountApi.class, accountApi);
        ResearchApiImpl researchApiImpl = new ResearchApiImpl(context, preferenceApiImpl, localeApiImpl, configApiImpl, jobApiImpl, appDatabase);
        AppServices.register(ResearchApi.class, researchApiImpl);
        BackupApi backupApi = new BackupApiImpl(context, accountApi, preferenceApiImpl, jobApiImpl, configApiImpl, appDatabase);
        AppServices.register(BackupApi.class, backupApi);
        ConcessionApiImpl concessionApiImpl = new ConcessionApiImpl(preferenceApiImpl, reminderApiImpl, accountApi, backupApi, configApiImpl, localeApiImpl);
        AppServices.register(ConcessionApi.class, concessionApiImpl);
        AppServices.register(NewsletterApi.class, new NewsletterApiImpl(preferenceApiImpl, accountApi, localeApiImpl, concessionApiImpl, jobApiImpl));
        // The uid is supplied as a lambda, so it is computed each time the lambda runs and
        // reflects the current simulated account or sign-in state rather than a value fixed at
        // startup.
        PurchaseApiImpl purchaseApiImpl = new PurchaseApiImpl(preferenceApiImpl, concessionApiImpl, localeApiImpl, researchApiImpl, configApiImpl, () -> signedInUid(preferenceApiImpl, accountApi));
        AppServices.register(PurchaseApi.class, purchaseApiImpl);
        AppServices.register(WebAccessApi.class, new WebAccessApiImpl(accountApi, purchaseApiImpl, preferenceApiImpl));
        InAppSyncImpl inAppSyncImpl = new InAppSyncImpl(backupApi, accountApi, jobApiImpl, purchaseApiImpl, preferenceApiImpl, appDatabase);
        AppServices.register(InAppSyncApi.class, inAppSyncImpl);
        // Closes the account↔backup cycle now that both objects exist.
        accountApi.inject(backupApi);
        // Hands BackupApi three services built after it. This AudioSettingsApiImpl is a separate
        // object from the one MainModule provides.
        backupApi.inject(concessionApiImpl, inAppSyncImpl, new AudioSettingsApiImpl(preferenceApiImpl, purchaseApiImpl));
    }

    // A simulated web-access account wins; otherwise the signed-in user's uid, or null.
    static String signedInUid(PreferenceApi preferenceApi, AccountApi accountApi) {
        // A non-null simulated account returns before AccountApi is consulted at all.
        String simulatedAccount = SimulatedWebAccessServer.simulatedAccount(preferenceApi);
        if (simulatedAccount != null) {
            return simulatedAccount;
        }
        // getUser is called only when isSingedIn reports true, so a signed-out state goes straight
        // to returning null.
        FirebaseUser user = accountApi.isSingedIn() ? accountApi.getUser() : null;
        if (user != null) {
            return user.getUid();
        }
        return null;
    }

    /**
     * Queues a one-time image-cache refresh, gated by a version number stored in preferences.
     */
    private void cleanUpImageCache() {
        AppServices.get(JobApi.class).postJob(new Job() {
            @Override // com.melraren.peace.meditations.api.job.Job
            public void run() {
                super.run();
                PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
                // The stored value defaults to -1 when it was never written, so a fresh install
                // refreshes once; after 10 is stored, later launches skip. Raising both 10s to 11
                // would trigger one more refresh.
                if (preferenceApi.get("uk.co.serenity.guided.meditation.image.cache.version.key", -1).intValue() < 10) {
                    // MainApplication.this reaches the injected field from inside the anonymous
                    // Job. The refresh runs before the version is written, so if it throws, the
                    // key stays unset and the refresh runs again on the next launch.
                    MainApplication.this.imageLoaderApi.refresh(MainApplication.this.getApplicationContext());
                    preferenceApi.put("uk.co.serenity.guided.meditation.image.cache.version.key", 10);
                }
            }
        });
    }

    @Override // androidx.work.Configuration.Provider
    public Configuration getWorkManagerConfiguration() {
        // Routes worker creation through the Hilt-injected factory, which lets workers receive
        // injected dependencies.
        return new Configuration.Builder().setWorkerFactory(this.workerFactory).build();
    }
}
