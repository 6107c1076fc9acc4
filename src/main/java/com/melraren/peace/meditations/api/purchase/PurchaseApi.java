/*
 * Contract for purchase and subscription state. Product details arrive as ProductDetails lists and
 * purchases as PurchaseModel values through configure, update, replace and replaceVerified.
 * Callers then read back prices, premium status, the paywall decision, free-trial rules and web
 * access. Only method shapes are fixed here, so results and side effects come from whichever class
 * implements it.
 */
package com.melraren.peace.meditations.api.purchase;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.ProductDetails;
import com.melraren.peace.meditations.api.purchase.renewal.SubscriptionPlan;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualItem;
import com.melraren.peace.meditations.purchase.model.PurchaseCountType;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseStatusData;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.model.PurchaseViewState;

import java.util.List;

import javax.annotation.Nullable;

public interface PurchaseApi {

    void patchIndividualPacks(List<Master> individualFiles);
    boolean hasFreeTrial(String alias);
    boolean hasPurchaseTaken(String alias);
    PurchaseStatusData buildStateData();
    String getPrice(PurchaseType purchaseType);
    String getIntroPrice(PurchaseType purchaseType);
    String findAnySubscriptionTaken();
    ProductDetails getDetail(String id);
    /**
     * May return null, so callers must check the result before use; the same holds for
     * getActiveSubscription and getActive.
     */
    @Nullable
    SubscriptionPlan getSubscriptionPlan(String alias);
    List<PurchaseIndividualItem> getPurchaseItems();
    int savePurchaseCount(String alias, PurchaseCountType type);
    void dropPurchaseHistoryCount();
    boolean hasPurchaseForBackup();
    void replace(PurchaseModel model);
    void configure(List<PurchaseModel> purchases);
    void update(PurchaseModel...purchaseModels);

    /**
     * Returns nothing directly: the result reaches the caller as a PurchaseModel passed to the
     * given Observer.
     */
    void queryPurchaseFromServer(String purchaseToken, boolean isSubscription, Observer<PurchaseModel> callback);

    boolean isPremium();
    /**
     * True once purchase validation is over and nothing makes the user premium.
     */
    boolean shouldCheckPaywall();
    void patchDetails(List<ProductDetails> details);
    void patchPrice();
    void cleanup();
    void beginValidation();
    void endValidation();
    PurchaseViewState getState();
    void replaceVerified(PurchaseModel...models);
    String getFreeTrialOfferEnds(Context context);
    boolean isFreeTrialTimingAllowed();
    boolean isFreeTrialAllowed();
    boolean isCurrentlyFreeTrial();
    @Nullable
    PurchaseType getActiveSubscription();

    /**
     * Gives the purchases as an array, matching the varargs form that update and replaceVerified
     * take.
     */
    PurchaseModel[] purchasesArray();

    @Nullable
    PurchaseModel getActive();

    PurchaseType getUpfront(boolean upfront, int level);
    boolean hasFreeTrial();
    PurchaseType getSixMonth(boolean monthly);
    PurchaseType getMonthly(boolean monthly);
    PurchaseType getFreeTrialActive();
    boolean isUpfrontPreferred();
    List<PurchaseType> getPurchaseTaken();
    String getDirectPrice(String productId);
    String getRedirectUrl();

    /**
     * Hands out the WebAccess object, whose grant, recheck and rate-limit rules are defined in
     * that class.
     */
    WebAccess getWebAccess();
    boolean hasWebAccess();
}
