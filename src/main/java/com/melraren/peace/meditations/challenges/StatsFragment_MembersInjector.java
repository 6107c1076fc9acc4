/*
 * Fills the single @Inject field of a StatsFragment. injectMembers takes a StreakApi from the
 * stored provider on each call and passes it to injectStreakApi, which assigns the package-visible
 * streakApi field directly. create builds the same injector as the constructor does. The StatView
 * and pager fields are not touched here; onCreateView binds them.
 */
package com.melraren.peace.meditations.challenges;

import com.melraren.peace.meditations.api.streak.StreakApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StatsFragment_MembersInjector implements MembersInjector<StatsFragment> {
  private final Provider<StreakApi> streakApiProvider;

  public StatsFragment_MembersInjector(Provider<StreakApi> streakApiProvider) {
    this.streakApiProvider = streakApiProvider;
  }

  public static MembersInjector<StatsFragment> create(Provider<StreakApi> streakApiProvider) {
    return new StatsFragment_MembersInjector(streakApiProvider);
  }

  @Override
  public void injectMembers(StatsFragment instance) {
    injectStreakApi(instance, streakApiProvider.get());
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.challenges.StatsFragment.streakApi")
  public static void injectStreakApi(StatsFragment instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }
}
