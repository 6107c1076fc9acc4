/*
 * Wraps the billing client for the app: it connects, loads owned purchases and product details,
 * launches purchase flows, and passes a completed purchase on to local storage, backup, sync,
 * analytics and newsletter services. The class is its own listener for every billing callback.
 * Control runs from startBillingConnection to onBillingSetupFinished, then to either
 * queryPurchases or queryDetails alone, depending on the callback's syncDetailsOnly. Purchases and
 * details are each fetched with two async queries, one for one-time products and one for
 * subscriptions, and the shared counters hold back the final step until both replies arrive.
 * Results reach the owner only through BillingCallback.
 */
package com.melraren.peace.meditations.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.jobs.purchase.InsertPurchase;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.model.PurchaseCountType;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingApiClient implements BillingClientStateListener, PurchasesUpdatedListener,
        PurchasesResponseListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Number of replies each two-query round waits for before acting; both query methods send
     * exactly one in-app request and one subscription request.
     */
    private static final int SYNC_COUNT = 2;

    /**
     * Used to build the billing client and, in showError, to read network state for the log.
     */
    private final Context context;

    /**
     * Service collaborators, looked up once from AppServices in the constructor; a completed
     * purchase is passed on to several of them.
     */
    private final BackupApi backupApi;
    private final InAppSyncApi inAppSyncApi;
    private final EventApi eventApi;
    private final ConcessionApi concessionApi;
    private final JobApi jobApi;
    private final PreferenceApi preferenceApi;
    private final PurchaseApi purchaseApi;
    private final NewsletterApi newsletterApi;

    /**
     * Receives every outcome reported to the owner: errors, connection state and purchase results.
     */
    private final BillingCallback billingCallback;
    /**
     * Built once with pending one-time purchases enabled; its ready state decides whether a
     * purchase can be launched.
     */
    private final BillingClient billingClient;

    /**
     * Replies received in the current product-details round; it is reset to zero on reaching
     * SYNC_COUNT so the next round starts fresh.
     */
    private final AtomicInteger detailsCount = new AtomicInteger(0);
    /**
     * Same kind of counter, for the owned-purchases round started by queryPurchases.
     */
    private final AtomicInteger syncCount = new AtomicInteger(0);
    /**
     * Completed purchases collected across both purchase-query replies; syncPurchases reads it
     * once both replies have arrived.
     */
    private final List<Purchase> syncedPurchases = new LinkedList<>();

    /**
     * Set by closeBillingConnection and never cleared in this class; once it is true,
     * startBillingConnection, syncPurchases and syncPurchasesCountAsync all stop early.
     */
    private boolean isConnectionClosed = false;

    /**
     * Resolves every service dependency up front, so AppServices must already have them
     * registered; the billing client is built here but not connected until startBillingConnection
     * runs.
     */
    public BillingApiClient(Context context, BillingCallback billingCallback) {
        this.context = context;

        backupApi = AppServices.get(BackupApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        eventApi = AppServices.get(EventApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        jobApi = AppServices.get(JobApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);

        this.billingCallback = billingCallback;
        // Registering this instance as listener routes every purchase-flow result to
        // onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this)
                .build();
    }

    /* -----------------------------------------------------
     *               Implementation
     /* ---------------------------------------------------*/

    private void acknowledge(final Purchase purchase) {
        // Acknowledges a purchase at most once per call. It skips anything not in PURCHASED state,
        // such as a pending purchase, and anything already acknowledged, so repeated syncs do not
        // resend it. The reply lands in onAcknowledgePurchaseResponse.
        if (purchase == null) {
            Logger.e("Acknowledge failed per null purchase!");
            return;
        }
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
            Logger.i("Purchase is already acknowledged. Purchase state: %d. Acknowledged: %s", purchase.getPurchaseState(),
                    purchase.isAcknowledged());
            return;
        }
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
    }


    /**
     * Stores only the first product of a purchase as a local record, typed from its SKU, and
     * reports the outcome later: the InsertPurchase job posts its result to the observer, which
     * calls handlePurchaseInserted. A null or product-less purchase fails at once with code -22.
     */
    private void insertPurchase(@Nullable Purchase purchase) {
        if (purchase == null || purchase.getProducts().isEmpty()) {
            Logger.e("Purchase is null while inserting...");
            if (billingCallback != null) {
                billingCallback.onPurchased(false, -22, null);
            }
            return;
        }

        PurchaseRecord record = new PurchaseRecord();
        String sku = purchase.getProducts().get(0);
        record.setSku(sku);
        record.setType(PurchaseType.defineType(sku));
        record.setTime(purchase.getPurchaseTime());

        Observer<List<PurchaseRecord>> observer = new Observer<List<PurchaseRecord>>() {
            @Override
            public void onChanged(List<PurchaseRecord> purchaseRecords) {
                handlePurchaseInserted(purchaseRecords);
            }
        };
        InsertPurchase insertJob = new InsertPurchase(observer, record);
        jobApi.postJob(insertJob);
    }

    /**
     * True only after setup has finished; it is false before startBillingConnection completes and
     * after the connection is ended.
     */
    private boolean isConnected() {
        return billingClient != null && billingClient.isReady();
    }

    private boolean isResultCodeOk(final int resultCode) {
        return resultCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Only an OK response code counts as fine; any other code is logged with its debug message and
     * the method returns false.
     */
    private boolean isResultFine(@Nullable BillingResult billingResult) {
        int resultCode = billingResult.getResponseCode();
        if (!isResultCodeOk(resultCode)) {
            Logger.e("Billing response is not OK. code: %d. Message: %s", resultCode,
                    billingResult.getDebugMessage());
            return false;
        }
        return true;
    }

    /**
     * Finishes a purchase started by insertPurchase: the first inserted record becomes the model
     * sent with success, while a null or empty result is reported as a failure with code -22.
     */
    private void handlePurchaseInserted(@Nullable List<PurchaseRecord> records) {
        if (records == null || records.isEmpty()) {
            if (billingCallback != null) {
                billingCallback.onPurchased(false, -22, null);
            }
            return;
        }
        PurchaseModel model = PurchaseModel.as(records.get(0));
        if (billingCallback != null) {
            billingCallback.onPurchased(true, BillingClient.BillingResponseCode.OK, model);
        }
    }

    /**
     * Rebuilds the remote history counts. On an OK, non-empty list, each record's first product is
     * passed to savePurchaseCount under REMOTE_HISTORY, and records without products are skipped.
     * The callback, which may be null, gets TRUE in every case, including errors and empty lists.
     */
    private void handlePurchaseHistory(@Nullable Observer<Boolean> callback, @Nullable BillingResult result,
                                       @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        boolean isOk = isResultFine(result);
        if (!isOk || purchaseHistoryRecordList == null || purchaseHistoryRecordList.isEmpty()) {
            Logger.i("Billing history result is empty.");
            if (callback != null) {
                callback.onChanged(Boolean.TRUE);
            }
            return;
        }
        // The stored counts are cleared only here, after a usable reply, so a failed or empty
        // query keeps the existing counts.
        purchaseApi.dropPurchaseHistoryCount();
        for (PurchaseHistoryRecord historyRecord : purchaseHistoryRecordList) {
            if (historyRecord.getProducts().isEmpty()) {
                continue;
            }
            String productId = historyRecord.getProducts().get(0);

            int remoteCount = purchaseApi.savePurchaseCount(productId, PurchaseCountType.REMOTE_HISTORY);
            Logger.i("Count for productId increased: %s. Count: %d", productId, remoteCount);
        }
        if (callback != null) {
            callback.onChanged(Boolean.TRUE);
        }
    }

    /**
     * Sends two detail queries, one-time products first and then subscriptions, each built from
     * the product IDs that PurchaseUtils lists for that type. Both replies come back to
     * onProductDetailsResponse, which tallies them in detailsCount.
     */
    private void queryDetails() {
        Logger.i("Enter: Query product details flow");
        Logger.i("Enter: Query product details flow");
        List<QueryProductDetailsParams.Product> productList = new LinkedList<>();
        List<String> productIds = PurchaseUtils.filterByType(BillingClient.ProductType.INAPP);
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);

        List<QueryProductDetailsParams.Product> subList = new LinkedList<>();
        List<String> subIds = PurchaseUtils.filterByType(BillingClient.ProductType.SUBS);
        for (String productId : subIds) {
            subList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams subQueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subList)
                .build();
        billingClient.queryProductDetailsAsync(subQueryProductDetailsParams, this);
    }

    /**
     * Starts the owned-purchases round with one query per product type; each reply is answered in
     * onQueryPurchasesResponse.
     */
    private void queryPurchases() {
        Logger.i("Enter: Query purchases flow");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
    }

    private void showError(@NonNull BillingErrorType errorType) {
        showError(errorType, null);
    }

    /**
     * Reports a failure to the owner twice, once as an error type and once as a failed connection.
     * Without an explicit code the type's own negative code is used; for example, NOT_CONNECTED
     * gives -99.
     */
    private void showError(@NonNull BillingErrorType errorType, @Nullable Integer code) {
        if (code == null) {
            code = errorType.getCode();
        }
        boolean isNetworkConnected = AppUtils.isNetworkConnected(context);
        Logger.e("In-app error occurred. Type: %s. Network: %s. Code: %d", errorType.name(), isNetworkConnected, code);
        if (billingCallback != null) {
            billingCallback.onError(errorType);
            billingCallback.onBillingConnected(false, code);
        }
    }

    /* -----------------------------------------------------
     *               Public
     /* ---------------------------------------------------*/
    public void closeBillingConnection() {
        // The flag is set before the connection ends, so later calls refuse to run and the
        // disconnect log shows the closure; endConnection is called only on a ready client.
        isConnectionClosed = true;
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        Logger.i("Connection with billing client is closed.");
    }

    /**
     * Launches the purchase screen for the type's active product after checking, in order, that
     * the ID is usable, the client is connected, subscriptions are supported when needed, and
     * details were cached by a details round. Each failed check goes to showError instead. The
     * outcome arrives later in onPurchasesUpdated.
     */
    public void makePurchase(Activity activity, PurchaseType type) {
        String productId = type.getActiveProduct();
        // An empty ID, or the text n/a in any letter case, marks a type with nothing to buy.
        if (TextUtils.isEmpty(productId) || "n/a".equalsIgnoreCase(productId)) {
            Logger.i("Not valid for purchase.");
            showError(BillingErrorType.PURCHASE_ERROR);
            return;
        }
        if (!isConnected()) {
            showError(BillingErrorType.NOT_CONNECTED);
            return;
        }
        if (type.isSub() && !isResultFine(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS))) {
            showError(BillingErrorType.SUB_NOT_SUPPORTED);
            return;
        }
        // Details come from the cache that onProductDetailsResponse fills through patchDetails, so
        // this check fails until a details round has run.
        ProductDetails details = purchaseApi.getDetail(type.getActiveProduct());
        if (details == null) {
            showError(BillingErrorType.DETAILS_ERROR);
            return;
        }

        Logger.i("Make purchase with ID: %s", type.getActiveProduct());
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);

        // Subscriptions need an offer token, and the first listed offer is always the one bought.
        if (details.getProductType().equalsIgnoreCase(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.getSubscriptionOfferDetails();
            if (offerDetails == null || offerDetails.isEmpty()) {
                showError(BillingErrorType.DETAILS_ERROR);
                return;
            }
            paramsBuilder.setOfferToken(offerDetails.get(0).getOfferToken());
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(paramsBuilder.build());
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList);

        billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build());
    }

    /* -----------------------------------------------------
     *               Callbacks
     /* ---------------------------------------------------*/
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only logs the outcome; a purchase left unacknowledged is tried again the next time
        // syncPurchases runs, because acknowledge skips only purchases already acknowledged.
        if (isResultFine(billingResult)) {
            Logger.i("Purchase has been acknowledged. Code: %d", billingResult.getResponseCode());
        } else {
            Logger.e("Failed to acknowledge purchase. Code: %d. Message: %s",
                    billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs whether the drop followed closeBillingConnection; nothing here reconnects.
        Logger.i("Service disconnected. Closed: %s", isConnectionClosed);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Setup counts as successful only if the client reports ready, whatever the response code;
        // otherwise NOT_READY is reported together with the library's code.
        int code = billingResult.getResponseCode();
        Logger.i("Billing setup finished. Message: '%s'. Code: '%d'", billingResult.getDebugMessage(), code);
        if (!billingClient.isReady()) {
            Logger.e("Error: Billing was set up but not ready.");
            showError(BillingErrorType.NOT_READY, code);
            return;
        }

        Logger.i("In-app has been connected.");
        // A details-only owner skips the purchases round; otherwise queryDetails runs later, once
        // both purchase replies have been handled in onQueryPurchasesResponse.
        if (billingCallback.syncDetailsOnly()) {
            queryDetails();
        } else {
            queryPurchases();
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Each of the two replies bumps detailsCount whether it failed or not, and only the reply
        // that brings it to SYNC_COUNT decides the outcome. If the first reply fails and the
        // second succeeds, the count goes 1 then 2 and the owner hears onBillingConnected(true);
        // in the reverse order the owner gets DETAILS_RESPONSE_ERROR.
        int code = billingResult.getResponseCode();
        boolean isOk = isResultFine(billingResult);
        if (!isOk) {
            Logger.e("Got in-app details error. Error: %s. Code: %d. Query progress: [%d/%d]",
                    billingResult.getDebugMessage(), code, detailsCount.get() + 1, SYNC_COUNT);
            if (detailsCount.incrementAndGet() == SYNC_COUNT) {
                detailsCount.set(0);
                showError(BillingErrorType.DETAILS_RESPONSE_ERROR, code);
            }
            return;
        }
        // Process the result.
        for (ProductDetails details : list) {
            // Caches each product's details under its ID for makePurchase to read.
            purchaseApi.patchDetails(details.getProductId(), details);
        }

        Logger.i("Got in-app details: %d. Query progress: [%d/%d]", list.size(), detailsCount.get() + 1, SYNC_COUNT);
        if (detailsCount.incrementAndGet() == SYNC_COUNT) {
            detailsCount.set(0);
            if (billingCallback != null) {
                billingCallback.onBillingConnected(true, billingResult.getResponseCode());
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Handles only the first PURCHASED item in the list and returns right after it, so success
        // reaches the owner later through the insert job. An error code, a null list, or a list
        // with no PURCHASED item, such as a pending purchase arriving with code OK, ends in
        // onPurchased(false, code, null).
        if (isResultFine(billingResult) && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase == null || purchase.getProducts().isEmpty()) {
                    continue;
                }
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledge(purchase);
                    insertPurchase(purchase);
                    PurchaseModel model = PurchaseModel.as(purchase);
                    purchaseApi.update(model);
                    purchaseApi.savePurchaseCount(model.getSku(), PurchaseCountType.LOCAL_PURCHASE);

                    backupApi.push(model);
                    inAppSyncApi.patch(model);

                    // A purchase clears pending concession notifications and tags the concession
                    // email as paying in the newsletter; the subscribe result is only logged.
                    concessionApi.cancelAllNotifications();
                    newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON,
                            NewsletterTag.PAY, true, new Observer<Boolean>() {
                                @Override
                                public void onChanged(Boolean code) {
                                    logConcessionPurchase(code);
                                }
                            });

                    // The trial or upgrade event is picked from the first product's type, and a
                    // buy event is logged in both cases.
                    PurchaseType purchaseType = PurchaseType.typeByProductId(purchase.getProducts().get(0));
                    if (purchaseType.isTrial()) {
                        eventApi.logTrialEvent();
                    } else {
                        eventApi.logUpgradeEvent();
                    }
                    eventApi.logBuyEvent();
                    return;
                }
            }
        }
        if (billingCallback != null) {
            billingCallback.onPurchased(false, billingResult.getResponseCode(), null);
        }
    }

    static void logConcessionPurchase(Boolean code) {
        Logger.i("Post-concession purchase: %s", code);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A failed reply is logged, but its list is still scanned and it still counts toward
        // SYNC_COUNT, so one failed type does not stall the round. After the second reply,
        // syncPurchases stores the gathered purchases and queryDetails starts the details round,
        // whose end tells the owner the connection is ready.
        boolean isOk = isResultFine(billingResult);
        if (!isOk) {
            Logger.e("Failed to sync user purchases. Type: %d", syncCount.get());
        }
        for (Purchase purchase : list) {
            if (purchase == null || purchase.getProducts().isEmpty()) {
                continue;
            }
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Only completed purchases are kept; pending ones are left out of the sync.
                syncedPurchases.add(purchase);
            }
        }
        Logger.i("Got in-app purchases: %d. Query progress: [%d/%d]", list.size(), syncCount.get() + 1, SYNC_COUNT);
        if (syncCount.incrementAndGet() == SYNC_COUNT) {
            syncCount.set(0);
            syncPurchases();
            queryDetails();
        }
    }

    public void startBillingConnection() {
        // A closed client cannot be restarted: the owner gets ALREADY_CLOSED, and this instance
        // can no longer connect.
        if (isConnectionClosed) {
            Logger.e("Failed to start closed connection.");
            showError(BillingErrorType.ALREADY_CLOSED);
            return;
        }

        // An exception from startConnection becomes START_EXCEPTION for the owner instead of
        // reaching the caller.
        try {
            Logger.i("Start in-app connection...");
            billingClient.startConnection(this);
        } catch (Exception e) {
            showError(BillingErrorType.START_EXCEPTION);
            Logger.logEx(e, "Exception when start billing connection. Message: %s", e.getMessage());
            e.printStackTrace();
        }
    }

    /* -----------------------------------------------------
     *               Push
     /* ---------------------------------------------------*/
    protected void syncPurchases() {
        // Writes the owned purchases gathered by onQueryPurchasesResponse to each store.
        // PurchaseApi gets the full model list, and the local database gets one record per
        // purchase through an insert job whose result is only logged. Backup gets them only when
        // checkInitialPurchasesSync allows, while the sync service always gets them. Each purchase
        // is also acknowledged if it still needs it.
        if (isConnectionClosed || syncedPurchases.isEmpty()) {
            Logger.w("Connection is closed or there is no purchases to sync.");
            return;
        }

        List<PurchaseModel> ownedPurchases = new ArrayList<>();
        for (Purchase purchase : syncedPurchases) {
            if (purchase.getProducts().isEmpty()) {
                continue;
            }
            ownedPurchases.add(PurchaseModel.as(purchase));
        }
        purchaseApi.configure(ownedPurchases);

        Logger.i("Purchases: " + AppUtils.dumpCollection(syncedPurchases));
        Logger.i("Sync inventory: " + syncedPurchases.size() + " size");

        List<PurchaseRecord> records = new ArrayList<>();
        for (Purchase purchase : syncedPurchases) {
            if (purchase.getProducts().isEmpty()) {
                continue;
            }
            PurchaseRecord purchaseRecord = new PurchaseRecord();
            String sku = purchase.getProducts().get(0);

            purchaseRecord.setSku(sku);
            purchaseRecord.setType(PurchaseType.defineType(sku));
            purchaseRecord.setTime(purchase.getPurchaseTime());
            records.add(purchaseRecord);

            acknowledge(purchase);
        }

        Observer<List<PurchaseRecord>> observer = new Observer<List<PurchaseRecord>>() {
            @Override
            public void onChanged(List<PurchaseRecord> purchaseRecords) {
                logInsertResult(purchaseRecords);
            }
        };

        // This check comes after acknowledgements are sent and PurchaseApi is configured, so both
        // still happen when there is no job service.
        if (jobApi == null) {
            showError(BillingErrorType.INSERT_PURCHASE_ERROR);
            return;
        }
        InsertPurchase insertJob = new InsertPurchase(observer, records.toArray(new PurchaseRecord[0]));
        jobApi.postJob(insertJob);

        PurchaseModel[] allPurchases = ownedPurchases.toArray(new PurchaseModel[0]);

        if (backupApi.checkInitialPurchasesSync()) {
            backupApi.push(allPurchases);
        }
        inAppSyncApi.patch(allPurchases);
    }

    /**
     * Logs the insert job's result: a null list is logged as an error, otherwise the number of
     * records returned.
     */
    static void logInsertResult(@Nullable List<PurchaseRecord> records) {
        if (records == null) {
            Logger.e("Failed to insert purchase records.");
        } else {
            Logger.i("Purchases inserted: %d", records.size());
        }
    }

    /**
     * Counts subscription history only, not one-time products. Once the query answers, the
     * callback is called with TRUE whatever the result; on a closed connection the method returns
     * without calling it at all.
     */
    public void syncPurchasesCountAsync(@Nullable final Observer<Boolean> callback) {
        if (isConnectionClosed) {
            Logger.e("Connection is already closed to count purchases async.");
            return;
        }
        billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build(),
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                                          @Nullable List<PurchaseHistoryRecord> list) {
                        handlePurchaseHistory(callback, billingResult, list);
                    }
                });
    }
}
