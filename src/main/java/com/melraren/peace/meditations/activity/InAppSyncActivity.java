/*
 * Runs the Play Billing flow for activities that extend it. onCreate builds the client with this
 * object as every billing listener and connects, and once setup succeeds the subclass's patchType
 * decides between two paths. SYNC copies the purchases already owned into the local database.
 * DETAILS fetches price details for in-app and subscription SKUs into skuDetailsMap and, after
 * both batches arrive, loads the stored purchase records through a posted job for
 * onInAppQueryFinished. makePurchase needs those details in the map, and a completed purchase is
 * acknowledged, stored and then reported through onInAppPurchaseFinished.
 */
package com.melraren.peace.meditations.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.snackbar.Snackbar;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.work.InsertPurchase;
import com.melraren.peace.meditations.database.work.QueryPurchases;
import com.melraren.peace.meditations.purchase.PurchaseItem;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.JobApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class InAppSyncActivity extends BaseActivity implements BillingClientStateListener,
        PurchasesUpdatedListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {

    public enum RequestType {
        SYNC, DETAILS
    }

    /**
     * Keyed by SKU and filled by onSkuDetailsResponse; a later response for the same SKU
     * overwrites the earlier entry. makePurchase and subclasses read prices from here.
     */
    protected Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    public static final int TRIES_COUNT = 3;
    /**
     * Written by showError: true means the error happened while a network was available, false
     * means it happened offline.
     */
    protected boolean fatalError = false;
    private BillingClient billingClient;
    /**
     * Counts successful details responses against DETAILS_COUNT, which is 2 because one INAPP and
     * one SUBS query are sent; it is reset to 0 once both have arrived.
     */
    private AtomicInteger detailsCount = new AtomicInteger(0);
    private static final int DETAILS_COUNT = 2;
    /**
     * Reconnect attempts since the last ready connection; onBillingSetupFinished resets it to 0
     * when the client is ready.
     */
    private int triesCount;
    /**
     * Set in onDestroy so that a late disconnect callback does not start a new connection.
     */
    private boolean isDestroyed = false;

    public enum ErrorType {
        SYNC, INVALID_STATE, START_EXCEPTION, NOT_READY, DETAILS_RESPONSE_ERROR, SUB_NOT_SUPPORTED,
        DATABASE_INSERT_ERROR, SYNC_PURCHASE_ERROR, INSERT_PURCHASE_ERROR, DETAILS
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener(this) sends results of launchBillingFlow to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        startConnection();
    }

    private void startConnection() {
        Logger.i("In-app logic started.");
        // Even this early exit goes through showError, which reports a failed query to the
        // subclass.
        if (billingClient == null || isDestroyed || isFinishing()) {
            showError(ErrorType.INVALID_STATE);
            Logger.e("Failed to start in-app connection.");
            return;
        }
        try {
            Logger.i("Start in-app connection...");
            billingClient.startConnection(this);
        } catch (Exception e) {
            // A throwing startConnection is reported as START_EXCEPTION instead of ending the
            // activity.
            showError(ErrorType.START_EXCEPTION);
            Logger.e("Exception while start connection. Message: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Logger.i("Billing setup finished. Message: " + result.getDebugMessage());
        // Readiness is judged by isReady(), not by the response code in result.
        if (billingClient.isReady()) {
            // A fresh count lets a later disconnect get the full set of retries again.
            triesCount = 0;
            Logger.i("In-app connected. Tries count: " + triesCount);
            switch (patchType()) {
                case SYNC: {
                    queryUserPurchases();
                    break;
                }
                case DETAILS: {
                    // Both queries are asynchronous and both answer in onSkuDetailsResponse, in
                    // either order.
                    queryInAppDetails();
                    querySubscriptionDetails();
                    break;
                }
            }
        } else {
            showError(ErrorType.NOT_READY);
        }
    }

    protected abstract RequestType patchType();

    @Override
    public void onBillingServiceDisconnected() {
        if (isDestroyed || isFinishing()) {
            return;
        }
        Logger.i("Service disconnected. Retry: " + triesCount);
        // With TRIES_COUNT 3 and this <= check, reconnects happen at counts 0, 1, 2 and 3, so four
        // retries run before INVALID_STATE is shown.
        if (triesCount <= TRIES_COUNT) {
            triesCount++;
            startConnection();
        } else {
            showError(ErrorType.INVALID_STATE);
        }
    }

    @Override
    public void onSkuDetailsResponse(final BillingResult result, final List<SkuDetails> skuDetails) {
        // On an error the counter is not incremented, so the stored-purchase query for this round
        // never runs and the error path reports instead.
        if (isResponseOk(result)) {
            for (SkuDetails details : skuDetails) {
                skuDetailsMap.put(details.getSku(), details);
            }

            // Both in-app and subscription details have arrived
            if (detailsCount.incrementAndGet() == DETAILS_COUNT) {
                // Resetting lets a later details round count to 2 again; the log below therefore
                // prints 0 when a round completes.
                detailsCount.set(0);
                // A null list from the query job is treated as failure; on success the shared map
                // itself is passed, not a copy.
                final Observer<List<PurchaseRecord>> observer = records -> {
                    if (records != null) {
                        onInAppQueryFinished(true, records, skuDetailsMap);
                    } else {
                        onInAppQueryFinished(false, null, null);
                    }
                };
                QueryPurchases request = new QueryPurchases(observer);
                AppServices.get(JobApi.class).postJob(request);
            }
            Logger.i("Got in-app details: " + skuDetails.size() + "; Count: " + detailsCount.get());
        } else {
            Logger.e("Got in-app details error. Error: " + result.getDebugMessage());
            showError(ErrorType.DETAILS_RESPONSE_ERROR);
        }
    }

    @Override
    public void onPurchasesUpdated(final BillingResult result, final List<Purchase> purchases) {
        // Only the first PURCHASED entry is handled and the return skips the failure report. If
        // the result is OK but nothing is PURCHASED, for example a pending purchase, failure is
        // reported with the OK code.
        if (isResponseOk(result) && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledge(purchase);
                    // The record is stored without waiting for the acknowledgement result.
                    insertPurchase(purchase.getSku());
                    return;
                }
            }
        }
        onInAppPurchaseFinished(false, result.getResponseCode(), null);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // The outcome is only logged; nothing retries a failed acknowledgement.
        if (isResponseOk(result)) {
            Logger.i("Purchase has been acknowledged.");
        } else {
            Logger.i("Failed to acknowledge purchase..");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // endConnection is called only while the client is ready.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    public void makePurchase(final PurchaseType purchaseType) {
        // An empty SKU or the "n/a" marker is dropped silently, with no error shown.
        if (TextUtils.isEmpty(purchaseType.getSku()) || purchaseType.getSku().equals("n/a")) {
            Logger.i("Not valid for purchase.");
            return;
        }
        // When not ready, isConnected starts a new connection and returns false, so this tap shows
        // INVALID_STATE and the user has to try again.
        if (!isConnected()) {
            showError(ErrorType.INVALID_STATE);
            return;
        }

        if (purchaseType.isSub()) {
            BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            if (!isResponseOk(result)) {
                showError(ErrorType.SUB_NOT_SUPPORTED);
                return;
            }
        }

        // Details are only loaded on the DETAILS path; a SKU missing from the map reports a
        // DETAILS error instead of launching the flow.
        SkuDetails details = skuDetailsMap.get(purchaseType.getSku());
        if (details == null) {
            showError(ErrorType.DETAILS);
            return;
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(details);
        // The outcome of the flow arrives in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, builder.build());
    }

    private void insertPurchase(final String sku) {
        PurchaseRecord purchaseRecord = new PurchaseRecord();
        purchaseRecord.setSku(sku);
        purchaseRecord.setType(PurchaseType.defineType(sku));
        purchaseRecord.setTime(System.currentTimeMillis());
        // The insert job's result is the stored list; its first element is reported as the new
        // purchase.
        Observer<List<PurchaseRecord>> observer = (List<PurchaseRecord> records) -> {
            if (records == null || records.isEmpty()) {
                // -22: the purchase record could not be stored
                onInAppPurchaseFinished(false, -22, null);
            } else {
                onInAppPurchaseFinished(true, BillingClient.BillingResponseCode.OK, records.get(0));
            }
        };
        InsertPurchase request = new InsertPurchase(observer, purchaseRecord);
        JobApi api = AppServices.get(JobApi.class);
        api.postJob(request);
    }

    protected abstract void onInAppPurchaseFinished(boolean success, int responseCode,
                                                    final PurchaseRecord record);

    protected abstract void onInAppQueryFinished(boolean success, List<PurchaseRecord> purchases,
                                                 Map<String, SkuDetails> detailsMap);

    /**
     * Both queries return synchronously. If either fails, neither list is synced and
     * SYNC_PURCHASE_ERROR is shown.
     */
    private void queryUserPurchases() {
        boolean isAllOk = true;
        List<Purchase> purchases = new ArrayList<>();
        Purchase.PurchasesResult inApp = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        int inAppCode = inApp.getResponseCode();
        if (isResponseOk(inApp.getBillingResult())) {
            purchases.addAll(inApp.getPurchasesList());
        } else {
            isAllOk = false;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        int subCode = result.getResponseCode();
        if (isResponseOk(result.getBillingResult())) {
            purchases.addAll(result.getPurchasesList());
        } else {
            isAllOk = false;
        }
        Logger.i("Purchases: " + AppUtils.dumpCollection(purchases));
        // An empty list still goes through syncInventory, which inserts an empty array and reports
        // success.
        if (isAllOk) {
            Logger.i("Sync inventory: " + purchases.size() + " size");
            syncInventory(purchases);
        } else {
            Logger.e("Sync inventory failed. Code: " + inAppCode + ", " + subCode);
            showError(ErrorType.SYNC_PURCHASE_ERROR);
        }
    }

    private void consume(final List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams,
                    (result, purchaseToken) -> Logger.i("CONSUMED: " + result));
        }
    }

    /**
     * Each owned purchase becomes a record stamped with the current time and is acknowledged if
     * needed. All records are inserted as one array in a single job.
     */
    private void syncInventory(final List<Purchase> purchases) {
        List<PurchaseRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) {
            PurchaseRecord record = new PurchaseRecord();
            String sku = purchase.getSku();
            record.setSku(sku);
            record.setType(PurchaseType.defineType(sku));
            record.setTime(System.currentTimeMillis());
            records.add(record);

            acknowledge(purchase);
        }

        PurchaseRecord[] recsArray = new PurchaseRecord[records.size()];
        recsArray = records.toArray(recsArray);

        // The job result is moved to the UI thread. Success reports with null purchases and
        // details, so a SYNC subclass receives only the success flag.
        final Observer<List<PurchaseRecord>> observer = inserted -> runOnUiThread(() -> {
            if (inserted == null) {
                showError(ErrorType.DATABASE_INSERT_ERROR);
            } else {
                onInAppQueryFinished(true, null, null);
            }
        });
        InsertPurchase job = new InsertPurchase(observer, recsArray);
        JobApi api = AppServices.get(JobApi.class);
        // Without a registered JobApi the records are not stored and INSERT_PURCHASE_ERROR is
        // shown.
        if (api != null) {
            api.postJob(job);
        } else {
            showError(ErrorType.INSERT_PURCHASE_ERROR);
        }
    }

    private void queryInAppDetails() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        // The SKU list for the requested type comes from PurchaseUtils, and the same list is sent
        // with that type.
        List<String> items = PurchaseUtils.filterInAppSku(BillingClient.SkuType.INAPP);
        builder.setSkusList(items).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(), this);
    }

    private void querySubscriptionDetails() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        List<String> items = PurchaseUtils.filterInAppSku(BillingClient.SkuType.SUBS);
        builder.setSkusList(items).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(builder.build(), this);
    }

    private boolean isConnected() {
        if (billingClient != null && billingClient.isReady()) {
            return true;
        } else {
            startConnection();
            return false;
        }
    }

    private boolean isResponseOk(final BillingResult result) {
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * A network that is still connecting counts as connected.
     */
    protected boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * The error type only reaches the log. Every error also calls onInAppQueryFinished(false,
     * null, null), and the Play error bar appears only while online.
     */
    protected void showError(final ErrorType type) {
        boolean isNetworkConnected = isNetworkConnected();
        fatalError = isNetworkConnected;
        Logger.e("In-app error occurred. Type: " + type.name() + ", Network: " + isNetworkConnected);
        onInAppQueryFinished(false, null, null);
        if (isNetworkConnected) {
            showBar(getString(R.string.google_play_error), Snackbar.LENGTH_LONG);
        }
    }

    protected void openPurchaseActivity(final ArrayList<PurchaseItem> items) {
        Intent intent = new Intent(this, PurchaseActivity.class);
        // This key must match the one PurchaseActivity reads in onCreate.
        intent.putParcelableArrayListExtra("purchases.list.key", items);
        startActivity(intent);
    }

    private void acknowledge(final Purchase purchase) {
        // Only purchased, unacknowledged purchases are acknowledged. Pending ones fall into the
        // else branch and are logged as already acknowledged.
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        } else {
            Logger.i("Purchase is already acknowledged.");
        }
    }
}
