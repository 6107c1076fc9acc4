/*
 * Dagger module that supplies services to Hilt-injected classes. Most providers return the
 * instance MainApplication already registered in AppServices, so Hilt consumers and registry
 * lookups share the same objects. The image loader, worker jobs, audio settings, media, review and
 * streak services are built here instead and exist only inside the Dagger graph. Registry lookups
 * happen when Dagger first resolves a binding, so they depend on registration having run first.
 */
package com.melraren.peace.meditations;

import android.content.Context;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApiImpl;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.image.ImageLoaderImpl;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.media.MediaApi;
import com.melraren.peace.meditations.api.media.MediaApiImpl;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.review.ReviewApi;
import com.melraren.peace.meditations.api.review.ReviewApiImpl;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.api.streak.StreakApiImpl;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.worker.WorkerJobApi;
import com.melraren.peace.meditations.api.worker.WorkerJobApiImpl;
import com.melraren.peace.meditations.database.room.AppDatabase;

import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Singleton;

@dagger.Module
class MainModule {
    @Singleton
    @Provides
    public PreferenceApi providePreferenceApi() {
        return AppServices.get(PreferenceApi.class);
    }

    @Singleton
    @Provides
    public JobApi provideJobApi() {
        return AppServices.get(JobApi.class);
    }

    @Singleton
    @Provides
    public ConfigApi provideConfigApi() {
        return AppServices.get(ConfigApi.class);
    }

    @Singleton
    @Provides
    public EventApi provideEventApi() {
        return AppServices.get(EventApi.class);
    }

    @Singleton
    @Provides
    public ReminderApi provideReminderApi() {
        return AppServices.get(ReminderApi.class);
    }

    /**
     * Built here rather than taken from the registry; MainApplication's injected imageLoaderApi
     * receives this singleton.
     */
    @Singleton
    @Provides
    public ImageLoaderApi provideImageLoaderApi() {
        return new ImageLoaderImpl();
    }

    @Singleton
    @Provides
    public WorkerJobApi provideWorkerApi(@ApplicationContext Context context) {
        return new WorkerJobApiImpl(context);
    }

    @Singleton
    @Provides
    public PurchaseApi providePurchaseApi() {
        return AppServices.get(PurchaseApi.class);
    }

    @Singleton
    @Provides
    public LocaleApi provideLocaleApi() {
        return AppServices.get(LocaleApi.class);
    }

    @Singleton
    @Provides
    public UnlockApi provideUnlockApi() {
        return AppServices.get(UnlockApi.class);
    }

    /**
     * PurchaseApi resolves through providePurchaseApi to the registered purchase service. The
     * AudioSettingsApiImpl built here is a different object from the one given to BackupApi at
     * startup.
     */
    @Singleton
    @Provides
    public AudioSettingsApi provideAudioSettingsApi(PurchaseApi purchaseApi) {
        return new AudioSettingsApiImpl(AppServices.get(PreferenceApi.class), purchaseApi);
    }

    @Singleton
    @Provides
    public MediaApi provideMediaApi(@ApplicationContext Context context) {
        return new MediaApiImpl(context);
    }

    @Singleton
    @Provides
    public ReviewApi provideReviewApi(ConfigApi configApi) {
        // Combines the injected ConfigApi with preferences fetched directly from the registry,
        // which both point to the registered instances.
        return new ReviewApiImpl(configApi, AppServices.get(PreferenceApi.class));
    }

    @Singleton
    @Provides
    public ConcessionApi provideConcessionApi() {
        return AppServices.get(ConcessionApi.class);
    }

    /**
     * Unscoped, so every injection point gets a new StreakApiImpl, though all of them wrap the
     * same singleton PreferenceApi.
     */
    @Provides
    public StreakApi provideStreakApi(PreferenceApi preferenceApi) {
        return new StreakApiImpl(preferenceApi);
    }

    /**
     * This provider and the ones below are unscoped, so the registry is queried on every
     * injection; each call still returns the instance registered at startup.
     */
    @Provides
    public AppDatabase provideAppDatabase() {
        return AppServices.get(AppDatabase.class);
    }

    @Provides
    public NotificationsApi provideNotificationsApi() {
        return AppServices.get(NotificationsApi.class);
    }

    @Provides
    public AccountApi provideAccountApi() {
        return AppServices.get(AccountApi.class);
    }

    @Provides
    public WebAccessApi provideWebAccessApi() {
        return AppServices.get(WebAccessApi.class);
    }
}
