/*
 * Fills a PaywallDialogFragment's purchaseApi and reviewApi fields with values drawn from two
 * Dagger providers. create builds the injector, then injectMembers asks each provider for a value
 * and passes it to a static setter, purchase first and review second.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.review.ReviewApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaywallDialogFragment_MembersInjector implements MembersInjector<PaywallDialogFragment> {
  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<ReviewApi> reviewApiProvider;

  // Private, so outside code gets instances only through create.
  private PaywallDialogFragment_MembersInjector(Provider<PurchaseApi> purchaseApiProvider,
      Provider<ReviewApi> reviewApiProvider) {
    this.purchaseApiProvider = purchaseApiProvider;
    this.reviewApiProvider = reviewApiProvider;
  }

  @Override
  public void injectMembers(PaywallDialogFragment instance) {
    // Each provider's get is called once per injectMembers call, one value per field.
    injectPurchaseApi(instance, purchaseApiProvider.get());
    injectReviewApi(instance, reviewApiProvider.get());
  }

  public static MembersInjector<PaywallDialogFragment> create(
      Provider<PurchaseApi> purchaseApiProvider, Provider<ReviewApi> reviewApiProvider) {
    return new PaywallDialogFragment_MembersInjector(purchaseApiProvider, reviewApiProvider);
  }

  // The setters assign the fields directly, so those fields cannot be private to
  // PaywallDialogFragment.
  public static void injectPurchaseApi(PaywallDialogFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }

  public static void injectReviewApi(PaywallDialogFragment instance, ReviewApi reviewApi) {
    instance.reviewApi = reviewApi;
  }
}
