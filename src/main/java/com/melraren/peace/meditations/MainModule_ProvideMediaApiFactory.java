/*
 * Builds MediaApi from MainModule with an Android Context: create() takes the module and a Context
 * provider, and each get() first obtains a Context, then passes it to the module's
 * provideMediaApi.
 */
package com.melraren.peace.meditations;

import android.content.Context;

import com.melraren.peace.meditations.api.media.MediaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainModule_ProvideMediaApiFactory implements Factory<MediaApi> {
  private final MainModule module;

  /**
   * Read on every get(), so the Context used is whatever this provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  private MainModule_ProvideMediaApiFactory(MainModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaApi get() {
    return provideMediaApi(module, contextProvider.get());
  }

  public static MainModule_ProvideMediaApiFactory create(MainModule module,
      Provider<Context> contextProvider) {
    return new MainModule_ProvideMediaApiFactory(module, contextProvider);
  }

  public static MediaApi provideMediaApi(MainModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaApi(context));
  }
}
