/*
 * Fills a StreakSettingsFragment's notificationsApi and streakApi fields from two stored
 * providers, with one get call per provider on each injectMembers call. The static inject methods
 * each set a single field directly, so callers can assign a value without building an injector.
 */
package com.melraren.peace.meditations.profile.fragments;

import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.streak.StreakApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StreakSettingsFragment_MembersInjector implements MembersInjector<StreakSettingsFragment> {
  private final Provider<NotificationsApi> notificationsApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private StreakSettingsFragment_MembersInjector(Provider<NotificationsApi> notificationsApiProvider,
      Provider<StreakApi> streakApiProvider) {
    this.notificationsApiProvider = notificationsApiProvider;
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public void injectMembers(StreakSettingsFragment instance) {
    // NotificationsApi is assigned first and StreakApi second; if the first provider's get throws,
    // streakApi is left unassigned.
    injectNotificationsApi(instance, notificationsApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
  }

  /**
   * The constructor is private, so this factory is the only way to build an injector.
   */
  public static MembersInjector<StreakSettingsFragment> create(
      Provider<NotificationsApi> notificationsApiProvider, Provider<StreakApi> streakApiProvider) {
    return new StreakSettingsFragment_MembersInjector(notificationsApiProvider, streakApiProvider);
  }

  public static void injectNotificationsApi(StreakSettingsFragment instance,
      NotificationsApi notificationsApi) {
    instance.notificationsApi = notificationsApi;
  }

  public static void injectStreakApi(StreakSettingsFragment instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }
}
