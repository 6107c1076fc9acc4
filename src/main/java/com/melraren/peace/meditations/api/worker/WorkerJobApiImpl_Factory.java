/*
 * Dagger factory that builds WorkerJobApiImpl from a Context provider. create wraps the provider,
 * and each get call pulls a Context from it and passes it to newInstance, so every call yields a
 * fresh instance.
 */
package com.melraren.peace.meditations.api.worker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkerJobApiImpl_Factory implements Factory<WorkerJobApiImpl> {
  private final Provider<Context> contextProvider;

  private WorkerJobApiImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkerJobApiImpl get() {
    return newInstance(contextProvider.get());
  }

  public static WorkerJobApiImpl_Factory create(Provider<Context> contextProvider) {
    return new WorkerJobApiImpl_Factory(contextProvider);
  }

  public static WorkerJobApiImpl newInstance(Context context) {
    return new WorkerJobApiImpl(context);
  }
}
