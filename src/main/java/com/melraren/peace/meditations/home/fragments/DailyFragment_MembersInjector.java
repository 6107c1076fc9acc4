package com.melraren.peace.meditations.home.fragments;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DailyFragment_MembersInjector implements MembersInjector<DailyFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private DailyFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  public static MembersInjector<DailyFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    return new DailyFragment_MembersInjector(imageLoaderApiProvider, purchaseApiProvider);
  }

  @Override
  public void injectMembers(DailyFragment instance) {
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.home.fragments.DailyFragment.imageLoaderApi")
  public static void injectImageLoaderApi(DailyFragment instance, ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.home.fragments.DailyFragment.purchaseApi")
  public static void injectPurchaseApi(DailyFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
