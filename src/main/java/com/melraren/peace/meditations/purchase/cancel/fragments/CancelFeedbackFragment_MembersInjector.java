package com.melraren.peace.meditations.purchase.cancel.fragments;

import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import javax.annotation.processing.Generated;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CancelFeedbackFragment_MembersInjector implements MembersInjector<CancelFeedbackFragment> {
  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<EventApi> eventApiProvider;

  private CancelFeedbackFragment_MembersInjector(Provider<PurchaseApi> purchaseApiProvider,
      Provider<EventApi> eventApiProvider) {
    this.purchaseApiProvider = purchaseApiProvider;
    this.eventApiProvider = eventApiProvider;
  }

  @Override
  public void injectMembers(CancelFeedbackFragment instance) {
    injectPurchaseApi(instance, purchaseApiProvider.get());
    injectEventApi(instance, eventApiProvider.get());
  }

  public static MembersInjector<CancelFeedbackFragment> create(
      Provider<PurchaseApi> purchaseApiProvider, Provider<EventApi> eventApiProvider) {
    return new CancelFeedbackFragment_MembersInjector(purchaseApiProvider, eventApiProvider);
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.purchase.cancel.fragments.CancelFeedbackFragment.purchaseApi")
  public static void injectPurchaseApi(CancelFeedbackFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.purchase.cancel.fragments.CancelFeedbackFragment.eventApi")
  public static void injectEventApi(CancelFeedbackFragment instance, EventApi eventApi) {
    instance.eventApi = eventApi;
  }
}
