/*
 * Wraps MainModule.provideAppDatabase as a Dagger Factory; this class keeps no database between
 * calls, so each get() asks the module again through the static helper.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.database.room.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final MainModule module;

  private MainModule_ProvideAppDatabaseFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module);
  }

  public static MainModule_ProvideAppDatabaseFactory create(MainModule module) {
    return new MainModule_ProvideAppDatabaseFactory(module);
  }

  /**
   * Static so callers can invoke the module method without a factory object; a null result throws
   * NullPointerException.
   */
  public static AppDatabase provideAppDatabase(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase());
  }
}
