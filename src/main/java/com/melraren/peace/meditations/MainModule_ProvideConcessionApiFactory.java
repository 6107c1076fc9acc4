/*
 * Supplies ConcessionApi by delegating to MainModule.provideConcessionApi; the only state is the
 * module passed to create(), and get() forwards to the static helper that null-checks the result.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.concession.ConcessionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideConcessionApiFactory implements Factory<ConcessionApi> {
  private final MainModule module;

  private MainModule_ProvideConcessionApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ConcessionApi get() {
    return provideConcessionApi(module);
  }

  public static MainModule_ProvideConcessionApiFactory create(MainModule module) {
    return new MainModule_ProvideConcessionApiFactory(module);
  }

  public static ConcessionApi provideConcessionApi(MainModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConcessionApi());
  }
}
