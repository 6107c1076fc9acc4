/*
 * Fills HomeActivity's injected fields from dependency providers. create keeps six providers, and
 * injectMembers calls get on each of them for every activity instance it injects. The static
 * inject methods each assign one field directly, so those fields cannot be private.
 */
package com.melraren.peace.meditations.home;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.review.ReviewApi;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  private final Provider<ReviewApi> reviewApiProvider;

  private final Provider<JobApi> jobApiProvider;

  /**
   * A second LocaleApi provider; it feeds HomeActivity's own localeApi field, separate from the
   * one set through BaseActivity.
   */
  private final Provider<LocaleApi> localeApiProvider2;

  private HomeActivity_MembersInjector(Provider<LocaleApi> localeApiProvider,
      Provider<StreakApi> streakApiProvider, Provider<AudioSettingsApi> audioSettingsApiProvider,
      Provider<ReviewApi> reviewApiProvider, Provider<JobApi> jobApiProvider,
      Provider<LocaleApi> localeApiProvider2) {
    this.localeApiProvider = localeApiProvider;
    this.streakApiProvider = streakApiProvider;
    this.audioSettingsApiProvider = audioSettingsApiProvider;
    this.reviewApiProvider = reviewApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.localeApiProvider2 = localeApiProvider2;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The inherited BaseActivity field is filled first, through BaseActivity's injector.
    // HomeActivity's own fields follow in declaration order.
    BaseActivity_MembersInjector.injectLocaleApi(instance, localeApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
    injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
    injectReviewApi(instance, reviewApiProvider.get());
    injectJobApi(instance, jobApiProvider.get());
    // Two LocaleApi instances are drawn, one per provider call. They are the same object only if
    // the binding is scoped.
    injectLocaleApi(instance, localeApiProvider2.get());
  }

  public static MembersInjector<HomeActivity> create(Provider<LocaleApi> localeApiProvider,
      Provider<StreakApi> streakApiProvider, Provider<AudioSettingsApi> audioSettingsApiProvider,
      Provider<ReviewApi> reviewApiProvider, Provider<JobApi> jobApiProvider,
      Provider<LocaleApi> localeApiProvider2) {
    return new HomeActivity_MembersInjector(localeApiProvider, streakApiProvider, audioSettingsApiProvider, reviewApiProvider, jobApiProvider, localeApiProvider2);
  }

  /**
   * These static setters let other code set one field without building a full injector.
   */
  public static void injectStreakApi(HomeActivity instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }

  public static void injectAudioSettingsApi(HomeActivity instance,
      AudioSettingsApi audioSettingsApi) {
    instance.audioSettingsApi = audioSettingsApi;
  }

  public static void injectReviewApi(HomeActivity instance, ReviewApi reviewApi) {
    instance.reviewApi = reviewApi;
  }

  public static void injectJobApi(HomeActivity instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }

  public static void injectLocaleApi(HomeActivity instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
