/*
 * Builds AudioSettingsApi from MainModule with a PurchaseApi as input: the factory keeps a
 * Provider rather than a PurchaseApi, so the dependency is resolved at each get() instead of when
 * create() runs.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainModule_ProvideAudioSettingsApiFactory implements Factory<AudioSettingsApi> {
  private final MainModule module;

  /**
   * Deferred source of the PurchaseApi argument; whatever it returns is passed straight to the
   * module.
   */
  private final Provider<PurchaseApi> purchaseApiProvider;

  private MainModule_ProvideAudioSettingsApiFactory(MainModule module,
      Provider<PurchaseApi> purchaseApiProvider) {
    this.module = module;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  @Override
  public AudioSettingsApi get() {
    return provideAudioSettingsApi(module, purchaseApiProvider.get());
  }

  public static MainModule_ProvideAudioSettingsApiFactory create(MainModule module,
      Provider<PurchaseApi> purchaseApiProvider) {
    return new MainModule_ProvideAudioSettingsApiFactory(module, purchaseApiProvider);
  }

  public static AudioSettingsApi provideAudioSettingsApi(MainModule instance,
      PurchaseApi purchaseApi) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioSettingsApi(purchaseApi));
  }
}
