package com.melraren.peace.meditations.home.fragments;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MeditationFragment_MembersInjector implements MembersInjector<MeditationFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private MeditationFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<ConfigApi> configApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.configApiProvider = configApiProvider;
  }

  public static MembersInjector<MeditationFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider, Provider<ConfigApi> configApiProvider) {
    return new MeditationFragment_MembersInjector(imageLoaderApiProvider, configApiProvider);
  }

  @Override
  public void injectMembers(MeditationFragment instance) {
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.home.fragments.MeditationFragment.imageLoaderApi")
  public static void injectImageLoaderApi(MeditationFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.home.fragments.MeditationFragment.configApi")
  public static void injectConfigApi(MeditationFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
