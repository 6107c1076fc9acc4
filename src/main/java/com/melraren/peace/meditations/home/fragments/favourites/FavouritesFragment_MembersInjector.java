/*
 * Sets a FavouritesFragment's job, config and purchase fields from three Dagger providers. create
 * stores the providers. injectMembers asks each provider for a value in job, config, purchase
 * order and passes it to the matching static setter. Each setter assigns the field directly, so
 * those fields must be reachable from this package.
 */
package com.melraren.peace.meditations.home.fragments.favourites;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FavouritesFragment_MembersInjector implements MembersInjector<FavouritesFragment> {
  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private FavouritesFragment_MembersInjector(Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  public static MembersInjector<FavouritesFragment> create(Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    return new FavouritesFragment_MembersInjector(jobApiProvider, configApiProvider, purchaseApiProvider);
  }

  @Override
  public void injectMembers(FavouritesFragment instance) {
    // If a provider throws here, the exception ends injection, and the fields later in the order
    // (config, purchase) stay unset.
    injectJobApi(instance, jobApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  public static void injectJobApi(FavouritesFragment instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }

  public static void injectConfigApi(FavouritesFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }

  /**
   * No null check is made, so a null argument simply leaves the field null.
   */
  public static void injectPurchaseApi(FavouritesFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
