/*
 * Builds WorkerJobApi from MainModule and an Android Context: create() stores the module and a
 * Context provider, and each get() resolves the Context, then calls the static provideWorkerApi,
 * which invokes the module and null-checks the result.
 */
package com.melraren.peace.meditations;

import android.content.Context;

import com.melraren.peace.meditations.api.worker.WorkerJobApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainModule_ProvideWorkerApiFactory implements Factory<WorkerJobApi> {
  private final MainModule module;

  /**
   * Resolved on each get(); its value goes straight to the module method.
   */
  private final Provider<Context> contextProvider;

  private MainModule_ProvideWorkerApiFactory(MainModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkerJobApi get() {
    return provideWorkerApi(module, contextProvider.get());
  }

  public static MainModule_ProvideWorkerApiFactory create(MainModule module,
      Provider<Context> contextProvider) {
    return new MainModule_ProvideWorkerApiFactory(module, contextProvider);
  }

  public static WorkerJobApi provideWorkerApi(MainModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkerApi(context));
  }
}
