package com.melraren.peace.meditations.api.media;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new MediaApiImpl on every get() call, passing it the Context obtained from the supplied
 * provider at that time.
 */
public final class MediaApiImpl_Factory implements Factory<MediaApiImpl> {
  private final Provider<Context> contextProvider;

  private MediaApiImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaApiImpl get() {
    // The provider is queried on each call, not once at creation.
    return newInstance(contextProvider.get());
  }

  /**
   * The only way to obtain a factory, since the constructor is private.
   */
  public static MediaApiImpl_Factory create(Provider<Context> contextProvider) {
    return new MediaApiImpl_Factory(contextProvider);
  }

  /** Proxies {@link MediaApiImpl#MediaApiImpl(Context)}. */
  public static MediaApiImpl newInstance(Context context) {
    return new MediaApiImpl(context);
  }
}
