/*
 * Wraps MainModule.provideReminderApi as a Factory<ReminderApi>: the private constructor, reached
 * only through create(), stores the module, and get() routes through the static helper that
 * null-checks the module's result.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.reminder.ReminderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideReminderApiFactory implements Factory<ReminderApi> {
  private final MainModule module;

  private MainModule_ProvideReminderApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ReminderApi get() {
    return provideReminderApi(module);
  }

  public static MainModule_ProvideReminderApiFactory create(MainModule module) {
    return new MainModule_ProvideReminderApiFactory(module);
  }

  public static ReminderApi provideReminderApi(MainModule instance) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReminderApi());
  }
}
