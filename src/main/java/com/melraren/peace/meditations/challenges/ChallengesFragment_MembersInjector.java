/*
 * Fills the @Inject fields of a ChallengesFragment, which are only configApi. injectMembers takes
 * a ConfigApi from the stored provider on each call and passes it to injectConfigApi, which
 * assigns the package-visible field directly. create builds the same injector as the constructor
 * does. backupApi is not set here; the fragment assigns it itself in onCreate.
 */
package com.melraren.peace.meditations.challenges;

import com.melraren.peace.meditations.api.config.ConfigApi;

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
public final class ChallengesFragment_MembersInjector implements MembersInjector<ChallengesFragment> {
  private final Provider<ConfigApi> configApiProvider;

  public ChallengesFragment_MembersInjector(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  public static MembersInjector<ChallengesFragment> create(Provider<ConfigApi> configApiProvider) {
    return new ChallengesFragment_MembersInjector(configApiProvider);
  }

  @Override
  public void injectMembers(ChallengesFragment instance) {
    injectConfigApi(instance, configApiProvider.get());
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.challenges.ChallengesFragment.configApi")
  public static void injectConfigApi(ChallengesFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
