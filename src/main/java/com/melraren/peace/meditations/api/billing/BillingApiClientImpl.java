/*
 * Runs the app's side of Google Play Billing: it connects, loads owned purchases and product
 * details, starts purchase flows and records the results in the app's other services. After
 * connect, onBillingSetupFinished either queries product details only or queries purchases for
 * both INAPP and SUBS. Each pair of async responses is counted against SYNC_COUNT. Once both
 * purchase responses arrive, syncPurchases pushes the cached purchases to PurchaseApi, the
 * database, backup and sync, and then queryDetails runs. Once both detail responses arrive, the
 * callback hears onDetailsObtained and onBillingConnected. New purchases come back through
 * onPurchasesUpdated, and a set connectionClosed flag blocks any later connect or refresh on the
 * same instance.
 */
package com.melraren.peace.meditations.api.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.ConsumeParams;
import com.google.common.collect.ImmutableList;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.purchase.renewal.RenewalReporter;
import com.melraren.peace.meditations.api.purchase.renewal.SubscriptionTrial;
import com.melraren.peace.meditations.database.jobs.purchase.DeletePurchase;
import com.melraren.peace.meditations.database.jobs.purchase.InsertPurchase;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.model.PurchaseCountType;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DebugUtil;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registered with its own billing client as the listener for connection state, purchase updates,
 * purchase queries and detail queries, so every async billing result comes back into this one
 * object.
 */
public class BillingApiClientImpl implements BillingApiClient, BillingClientStateListener, PurchasesUpdatedListener
    , PurchasesResponseListener, ProductDetailsResponseListener {
    /**
     * Collaborators are looked up once in the constructor and kept for the life of the instance.
     */
    private final Context context;
    private final BackupApi backupApi;
    private final  InAppSyncApi inAppSyncApi;
    private final EventApi eventApi;
    private final ConcessionApi concessionApi;
    private final JobApi jobApi;
    private final PreferenceApi preferenceApi;
    private final PurchaseApi purchaseApi;
    private final NewsletterApi newsletterApi;

    /**
     * Number of async responses expected per round: one for INAPP and one for SUBS, for purchases
     * and for details alike.
     */
    private static final int SYNC_COUNT = 2;
    /**
     * Created in the constructor with this instance as its purchase listener, so purchase results
     * reach onPurchasesUpdated.
     */
    private final BillingClient billingClient;
    /**
     * Counts purchase-query responses in the current round; it returns to 0 once it reaches
     * SYNC_COUNT or when refresh runs.
     */
    private final AtomicInteger syncPurchaseCount = new AtomicInteger(0);
    /**
     * Counts product-detail responses in the current round, whether they succeed or fail; it
     * returns to 0 once it reaches SYNC_COUNT.
     */
    private final AtomicInteger queryDetailsCount = new AtomicInteger(0);

    /**
     * Set by connect and read by every callback path; most paths check it for null before use.
     */
    private BillingApiCallback billingApiCallback;
    /**
     * Purchased items gathered across both purchase-query responses; it only grows until refresh
     * clears it.
     */
    private final List<Purchase> purchasesCache = new LinkedList<>();
    /**
     * Set by disconnect or by a lost service; once true, connect and refresh refuse to run and
     * syncPurchases skips its work.
     */
    private boolean connectionClosed = false;

    /**
     * Fetches all service dependencies from the AppServices registry before building the billing
     * client, so each of them exists before any billing callback can fire.
     */
    public BillingApiClientImpl(Context context) {
        this.context = context;

        // load api clients
        backupApi = AppServices.get(BackupApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        eventApi = AppServices.get(EventApi.class);
        this.concessionApi = AppServices.get(ConcessionApi.class);
        this.jobApi = AppServices.get(JobApi.class);
        this.preferenceApi = AppServices.get(PreferenceApi.class);
        this.purchaseApi = AppServices.get(PurchaseApi.class);
        this.newsletterApi = AppServices.get(NewsletterApi.class);

        // The Play Store's billing service can't be had here: its stand-in takes the client's place.
        billingClient = new StandInBillingClient(this);
    }

    @Override
    public boolean connect(BillingApiCallback apiCallback) {
        // The callback is stored before the closed check so that an ALREADY_CLOSED error can still
        // be delivered to it.
        billingApiCallback = apiCallback;
        if (connectionClosed) {
            Logger.e("Failed to start closed connection.");
            showError(BillingErrorType.ALREADY_CLOSED, null);
            return false;
        }

        try {
            Logger.i("Start in-app connection...");
            // start client connection
            billingClient.startConnection(this);
            return true;
        }
        catch (Exception exception) {
            // The one-argument form reports the error type's own code as the billing code.
            showError(BillingErrorType.START_EXCEPTION);

            Logger.logEx(exception, "Exception when start billing connection. Message: %s", exception.getMessage());
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean refresh() {
        // Refresh needs a live connection, meaning isReady plus the CONNECTED state, and an
        // instance that has not been closed.
        boolean isOriginalConnected = isConnected();
        if (!isOriginalConnected || connectionClosed) {
            Logger.w("Cannot refresh billing state. Connected: %s. Closed: %s", isOriginalConnected, connectionClosed);
            return false;
        }

        Logger.i("Refresh billing purchases state");

        // make fresh query (this will remove previous session)
        syncPurchaseCount.set(0);
        // The counter starts again at 0 so that the two new responses can trigger syncPurchases.
        // The cache is cleared first because onQueryPurchasesResponse only appends, and old
        // entries would otherwise be synced twice.
        purchasesCache.clear();
        queryPurchases();
        return true;
    }

    @Override
    public void makePurchase(Activity activity, PurchaseType purchaseType) {
        String productId = purchaseType.getActiveProduct();
        // An empty product id, or "n/a" in any letter case, stops the purchase before any billing
        // call is made.
        if (TextUtils.isEmpty(productId) || "n/a".equalsIgnoreCase(productId)) {
            Logger.i("Not valid for purchase.");
            showError(BillingErrorType.PURCHASE_ERROR);
            return;
        }

        // Debug behavior for fake purchases
        if (DebugUtil.debugPurchases(preferenceApi)) {
            BillingResult billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
            jobApi.postJob(new Job() {
                @Override
                public void run() {
                    // The sleep runs on the job's thread, not the caller's, and an interrupt is
                    // rethrown as a RuntimeException.
                    try { Thread.sleep(2000); } catch (InterruptedException e) { throw new RuntimeException(e); }
                    onPurchasesUpdated(billingResult, Collections.singletonList(DebugUtil.getDebugPurchase(purchaseType)));
                }
            });

            // Reported right away, before the posted job has delivered the debug purchase.
            DebugUtil.reportDebugPurchase(context, preferenceApi);
            return;
        }

        // check connectivity
        if (!isConnected()) {
            // Reported through showError, so the callback also receives onBillingConnected(false,
            // code).
            showError(BillingErrorType.NOT_CONNECTED);
            return;
        }

        // support subscriptions
        if (purchaseType.isSub()
                && !isResultFine(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS))) {

            showError(BillingErrorType.SUB_NOT_SUPPORTED);
            return;
        }

        // check SKU details
        ProductDetails skuDetails = purchaseApi.getDetail(purchaseType.getActiveProduct());
        // Details are found only after onProductDetailsResponse has passed them to
        // purchaseApi.patchDetails; if none are found, the flow stops with DETAILS_ERROR.
        if (skuDetails == null) {
            showError(BillingErrorType.DETAILS_ERROR);
            return;
        }

        Logger.i("Make purchase with ID: %s", purchaseType.getActiveProduct());

        // attempt to launch the billing flow
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails);

        // subs can have multiple offers
        if (skuDetails.getProductType().equalsIgnoreCase(BillingClient.ProductType.SUBS)) {

            // check SKU offers
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = skuDetails.getSubscriptionOfferDetails();
            if (subscriptionOffers == null
                    || subscriptionOffers.isEmpty()) {

                showError(BillingErrorType.DETAILS_ERROR);
                return;
            }

            // Only the first subscription offer is used, and its token picks the offer that the
            // purchase screen shows.
            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = subscriptionOffers.get(0);

            String token =  subscriptionOfferDetails.getOfferToken();
            productDetailsParamsBuilder.setOfferToken(token);

            // Records the launch with the product id, whether that offer has a free trial, and the
            // current time; onPurchasesUpdated later marks it cancelled or purchased.
            SubscriptionTrial.launched(SubscriptionTrial.store(preferenceApi), skuDetails.getProductId(), PurchaseUtils.freeTrial(subscriptionOfferDetails), System.currentTimeMillis());
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ImmutableList.of(productDetailsParamsBuilder.build());

        BillingFlowParams.Builder billingFlowBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams);
        // The user's result arrives asynchronously in onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(activity, billingFlowBuilder.build());
    }

    @Override
    public void disconnect() {
        // The flag is set first, so this instance refuses later connect calls even when the client
        // was not ready to end.
        connectionClosed = true;

        if (null != billingClient
                && billingClient.isReady()) {
            billingClient.endConnection();
        }

        Logger.i("Connection with billing client is closed.");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();

        Logger.i("Billing setup finished. Message: '%s'. Code: '%d'", billingResult.getDebugMessage(), responseCode);

        // validate client connected
        if (!billingClient.isReady()) {
            Logger.e("Error: Billing was set up but not ready.");
            showError(BillingErrorType.NOT_READY, responseCode);
            return;
        }

        // connected -> query details only or purchases
        Logger.i("In-app has been connected.");

        // Detail-only callers skip the purchase round; otherwise details are loaded after
        // purchases, from onQueryPurchasesResponse.
        if (billingApiCallback.syncDetailsOnly()) {
            queryDetails();
        }
        else {
            queryPurchases();
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult queryRes, List<Purchase> list) {
        // check conditions
        if (!isResultFine(queryRes)) {
            Logger.e("Failed to sync user purchases. Type: %d", syncPurchaseCount.get());
        }

        // collect purchases cache
        for (Purchase purchase : list) {
            // skip null purchases
            if (purchase == null || purchase.getProducts().isEmpty()) {
                continue;
            }

            // ignore not completely purchased items
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                Logger.w("Purchase was not listed due to State = %d", purchase.getPurchaseState());
                continue;
            }

            purchasesCache.add(purchase);
        }

        // increase query counter
        Logger.i("Got in-app purchases: %d. Query progress: [%d/%d]",
                list.size(),
                syncPurchaseCount.get() + 1,
                SYNC_COUNT);

        // run post-query
        if (syncPurchaseCount.incrementAndGet() == SYNC_COUNT) {
            syncPurchaseCount.set(0);
            syncPurchases();
            queryDetails();
        }
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                         @NonNull QueryProductDetailsResult productDetailsList)
    {
        int responseCode = billingResult.getResponseCode();
        List<ProductDetails> productDetails = productDetailsList.getProductDetailsList();
        if (isResultFine(billingResult)) {
            // Details from each response are handed over at once, so details from one product type
            // can be found before the other type has answered.
            purchaseApi.patchDetails(productDetails);

            Logger.i("Got in-app details: %d. Query progress: [%d/%d]",
                    productDetails.size(),
                    queryDetailsCount.get() + 1,
                    SYNC_COUNT);

            // all details has been received
            if (queryDetailsCount.incrementAndGet() == SYNC_COUNT) {
                queryDetailsCount.set(0);
                if (billingApiCallback != null) {
                    billingApiCallback.onDetailsObtained();
                    billingApiCallback.onBillingConnected(true, billingResult.getResponseCode());
                }
            }
        }
        else {
            Logger.e("Got in-app details error. Error: %s. Code: %d. Query progress: [%d/%d]",
                    billingResult.getDebugMessage(),
                    responseCode,
                    queryDetailsCount.get() + 1,
                    SYNC_COUNT);

            // show error once both queries have responded
            if (queryDetailsCount.incrementAndGet() == SYNC_COUNT) {
                queryDetailsCount.set(0);
                showError(BillingErrorType.DETAILS_RESPONSE_ERROR, responseCode);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();

        Logger.i("Billing: onPurchasesUpdated. Code: %d", responseCode);

        // check if purchase has been cancelled
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED
                || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // mark launched trial as cancelled
            SubscriptionTrial.cancelled(SubscriptionTrial.store(preferenceApi));
            billingApiCallback.onBillingCancelled();
            return;
        }

        // A non-OK result or a null list is reported as a failed purchase with the billing
        // response code.
        if (!isResultFine(billingResult)
                || null == list) {

            // notify about purchase error
            if (null != billingApiCallback) {
                billingApiCallback.onPurchased(false, billingResult.getResponseCode(), null);
            }
            return;
        }

        // Empty, null and not-yet-purchased entries are skipped; the first purchased entry is
        // fully processed and the method then returns, so any later entries in the list are not
        // handled.
        for (Purchase purchase : list) {
            if (purchase == null || purchase.getProducts().isEmpty()) {
                continue;
            }

            // check purchase has been paid
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }

            // acknowledge purchase
            acknowledge(purchase, false);

            // insert payment info
            insertPurchase(purchase);

            // convert purchase
            PurchaseModel purchaseModel = PurchaseModel.as(purchase);

            // check if trial has been purchased now
            if (SubscriptionTrial.purchased(SubscriptionTrial.store(preferenceApi), purchaseModel.getProductId(), purchaseModel.getToken(), System.currentTimeMillis())) {
                Logger.i("Trial recorded for %s.", purchaseModel.getProductId());
            }

            // report renewal -> new purchase was made
            new RenewalReporter(preferenceApi, purchaseApi, eventApi).report(Collections.singletonList(purchaseModel));

            // cache purchase
            purchaseApi.update(purchaseModel);
            purchaseApi.savePurchaseCount(purchaseModel.getProductId(), PurchaseCountType.LOCAL_PURCHASE);

            // backup changes and sync purchase state
            backupApi.push(purchaseModel);
            inAppSyncApi.patch(purchaseModel);

            // cancel concession notifications and tag the newsletter subscriber as paid
            concessionApi.cancelAllNotifications();
            // Subscribes the stored concession email to the FREE_CON list with the PAY tag; the
            // outcome is only logged.
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.PAY, true, result -> {
                Logger.i("Post-concession purchase: %s", result);
            });

            // send Buy event
            boolean trialPurchase = PurchaseType.with(purchase.getProducts().get(0)).isTrial();
            if (trialPurchase) {
                eventApi.logTrialEvent();
            }
            else {
                eventApi.logUpgradeEvent();
            }
            eventApi.logBuyEvent();
            return;
        }

        // report about error
        if (null != billingApiCallback) {
            billingApiCallback.onPurchased(false, billingResult.getResponseCode(), null);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.i("Billing: onBillingServiceDisconnected");
        // The callback is used without a null check, so connect must have been called first.
        billingApiCallback.onBillingDisconnected();
        // After a lost connection this instance cannot reconnect: connect returns false with
        // ALREADY_CLOSED.
        connectionClosed = true;
        Logger.w("Billing client has been disconnected. Connection lost...");
    }

    @Override
    public void syncPurchasesCountAsync(Observer<Boolean> observer) {
        // A closed connection reports false; an open one reports true without counting anything
        // remotely.
        if (connectionClosed) {
            Logger.e("Connection is already closed to count purchases async.");
            if (null != observer) {
                observer.onChanged(false);
            }
            return;
        }

        Logger.i("Purchase history API unavailable in Billing 8.0+. Skipping remote history count.");
        if (null != observer) {
            observer.onChanged(true);
        }
    }

    private void insertPurchase(Purchase purchase) {
        // Example: a purchase with an empty product list reports onPurchased(false, -22, null) and
        // posts no job.
        if (null == purchase || purchase.getProducts().isEmpty()) {
            Logger.e("Purchase is null while inserting...");

            if (null != billingApiCallback) {
                billingApiCallback.onPurchased(false, -22, null);
            }
            return;
        }

        PurchaseRecord record = new PurchaseRecord();
        // Only the first product id of the purchase is recorded, with a type derived from that id
        // and the purchase time.
        String productId = purchase.getProducts().get(0);
        record.setProductId(productId);
        record.setType(PurchaseType.defineType(productId));
        record.setTime(purchase.getPurchaseTime());

        InsertPurchase insert = createInsertPurchaseJob(record);
        // The insert runs on the job queue; its result reaches the callback through the observer
        // built in createInsertPurchaseJob.
        jobApi.postJob(insert);
    }

    private InsertPurchase createInsertPurchaseJob(PurchaseRecord record) {
        // The observer gets the inserted records: null or empty means the insert failed, and
        // otherwise the first record becomes the model reported with onPurchased(true, 0, model).
        return new InsertPurchase(purchaseRecords -> {
            // check error on inserting
            if (purchaseRecords == null || purchaseRecords.isEmpty()) {
                if (null != billingApiCallback) {
                    billingApiCallback.onPurchased(false, -22, null);
                }
                return;
            }

            // notify about successful insertion
            PurchaseModel purchaseModel = PurchaseModel.as(purchaseRecords.get(0));
            if (billingApiCallback != null) {
                billingApiCallback.onPurchased(true, 0, purchaseModel);
            }
        }, record);
    }

    @Override
    public boolean isConnected() {
        // Both checks must pass; a client that is ready but not in the CONNECTED state counts as
        // disconnected.
        return billingClient.isReady()
                && billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED;
    }

    private void queryPurchases() {
        Logger.i("Enter: Query purchases flow");

        // Both queries share this instance as listener, so their responses land in
        // onQueryPurchasesResponse in any order, and syncPurchaseCount tracks when both have
        // arrived.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                this);

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                this);
    }

    private void queryDetails() {
        Logger.i("Enter: Query product details flow");

        // check INAPP details
        List<QueryProductDetailsParams.Product> inapp = new LinkedList<>();
        // Product ids come from PurchaseUtils.filterByType for each product type; each type gets
        // its own request because every product in a request carries that type.
        for (String id : PurchaseUtils.filterByType(BillingClient.ProductType.INAPP)) {
            inapp.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        QueryProductDetailsParams inappParams = QueryProductDetailsParams.newBuilder()
                .setProductList(inapp)
                .build();

        // Both detail requests answer in onProductDetailsResponse, where queryDetailsCount waits
        // for the pair.
        billingClient.queryProductDetailsAsync(inappParams, this);

        // check SUBS products
        List<QueryProductDetailsParams.Product> subs = new LinkedList<>();
        for (String id : PurchaseUtils.filterByType(BillingClient.ProductType.SUBS)) {
            subs.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }

        QueryProductDetailsParams subParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subs)
                .build();

        billingClient.queryProductDetailsAsync(subParams, this);
    }

    @Override
    public List<PurchaseModel> getCachedPurchaseModels() {
        List<PurchaseModel> result = new ArrayList<>();
        // Iterates a snapshot, so a refresh that clears the cache during conversion cannot disturb
        // this loop.
        List<Purchase> cache = new ArrayList<>(purchasesCache);
        for (Purchase purchase : cache) {
            if (purchase.getProducts().isEmpty()) {
                continue;
            }

            result.add(PurchaseModel.as(purchase));
        }
        return result;
    }

    private void syncPurchases() {
        // An empty cache skips everything, so purchaseApi.configure is not called when the user
        // owns nothing.
        if (connectionClosed || purchasesCache.isEmpty()) {
            Logger.w("Connection is closed or there is no purchases to sync.");
            return;
        }

        // convert purchases
        List<PurchaseModel> purchaseModels = new ArrayList<>();
        for (Purchase purchase : purchasesCache) {

            // skip purchases without products
            if (purchase.getProducts().isEmpty()) {
                continue;
            }

            // create model
            PurchaseModel purchaseModel = PurchaseModel.as(purchase);
            purchaseModels.add(purchaseModel);
        }

        // check Upfront purchase expiration
        PurchaseModel upfrontExpired = null;
        for (PurchaseModel purchaseModel : purchaseModels) {
            if (PurchaseUtils.isUpfrontExpired(purchaseModel)) {
                upfrontExpired = purchaseModel;
                break;
            }
        }

        // remove and consume the upfront
        if (null != upfrontExpired) {
            // Removed before configure, so the expired upfront is not applied as an active
            // purchase.
            purchaseModels.remove(upfrontExpired);

            // consume purchase
            consume(upfrontExpired);
        }

        // apply and cache new purchases
        purchaseApi.configure(purchaseModels);

        // insert completed purchase into database
        Logger.i("Purchases: " + AppUtils.dumpCollection(purchasesCache));
        Logger.i("Sync inventory: " + purchasesCache.size() + " size");

        List<PurchaseRecord> records = new ArrayList<>();
        // Records and acknowledgements are built from the whole cache, not from purchaseModels, so
        // the expired upfront is included here as well.
        for (Purchase purchase : purchasesCache) {

            // skip purchases without products
            if (purchase.getProducts().isEmpty()) {
                continue;
            }

            PurchaseRecord record = new PurchaseRecord();
            String productId = purchase.getProducts().get(0);
            record.setProductId(productId);
            record.setType(PurchaseType.defineType(productId));
            record.setTime(purchase.getPurchaseTime());

            records.add(record);

            // acknowledge purchase
            acknowledge(purchase, false);
        }

        // insert purchases into DB
        Observer<List<PurchaseRecord>> observer = purchaseRecords -> {
            if (null == purchaseRecords) {
                Logger.e("Failed to insert purchase records.");
                return;
            }
            Logger.i("Purchases inserted: %d", purchaseRecords.size());
        };

        // make job to post purchases
        if (null == jobApi) {
            showError(BillingErrorType.INSERT_PURCHASE_ERROR);
            return;
        }

        // All records go into one job, which inserts them in a single batch.
        InsertPurchase insert = new InsertPurchase(observer, records.toArray(new PurchaseRecord[0]));
        jobApi.postJob(insert);

        // sync backup and in-app sync state
        PurchaseModel[] purchaseModelsArray = purchaseModels.toArray(new PurchaseModel[0]);
        // Backup is pushed only when checkInitialPurchasesSync allows it; the in-app sync service
        // is always patched with the same models.
        if (backupApi.checkInitialPurchasesSync()) {
            backupApi.push(purchaseModelsArray);
        }
        inAppSyncApi.patch(purchaseModelsArray);
    }

    private boolean isResultFine(BillingResult response) {
        // Only the OK response code counts as success; any other code is logged with its debug
        // message.
        int responseCode = response.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.e("Billing response is not OK. code: %d. Message: %s", responseCode, response.getDebugMessage());
            return false;
        }
        return true;
    }

    private void showError(BillingErrorType type) {
        showError(type, null);
    }

    private void showError(BillingErrorType errorType, Integer billingCode) {
        // Example: showError(NOT_CONNECTED) passes null, so the reported code becomes
        // NOT_CONNECTED.getCode().
        if (null == billingCode) {
            billingCode = errorType.getCode();
        }
        boolean networkConnected = AppUtils.isNetworkConnected(context);
        Logger.e("In-app error occurred. Type: %s. Network: %s. Code: %d", errorType.name(), networkConnected, billingCode);

        // Each error reports onError and then onBillingConnected(false, code), so listeners treat
        // any billing error as a failed connection.
        if (null != billingApiCallback) {
            billingApiCallback.onError(errorType);
            billingApiCallback.onBillingConnected(false, billingCode);
        }
    }

    private void acknowledge(Purchase purchase, boolean isRetry) {
        if (purchase == null) {
            Logger.e("Acknowledge failed per null purchase!");
            return;
        }

        Logger.i("Going to acknowledge: state = %d | ack = %s", purchase.getPurchaseState(), purchase.isAcknowledged());

        // ignore if acknowledged already
        if (purchase.isAcknowledged()) {
            Logger.i("Purchase is already acknowledged.");
            return;
        }

        // acknowledge purchase, retry once on failure
        AcknowledgePurchaseParams ap = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Example: the first call passes isRetry false, and a failed result calls once more with
        // true; if that call also fails, it is only logged.
        billingClient.acknowledgePurchase(ap, result -> {
            if (isResultFine(result)) {
                Logger.i("Purchase has been acknowledged. Code: %d", result.getResponseCode());
            }
            else {
                Logger.e("Failed to acknowledge purchase. Code: %d. Message: %s | Retry = %s", result.getResponseCode(), result.getDebugMessage(), isRetry);
                if (!isRetry) {
                    acknowledge(purchase, true);
                }
            }
        });
    }

    private void consume(PurchaseModel purchase) {
        // A null model is ignored without logging or notifying the callback.
        if (null == purchase) {
            return;
        }

        Logger.i("Attempt consume [%s] purchase (new connection)", purchase.getProductId());

        // connect again
        BillingClient client = new StandInBillingClient(this);
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // If setup fails, nothing is consumed and the new connection is left as it is.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Logger.e("Failed to setup consume connection");
                    return;
                }

                Logger.i("Consume [%s] request has been sent", purchase.getProductId());
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getToken()).build();
                client.consumeAsync(params, (result, purchaseToken) -> {
                    Logger.i("Consume result received for [%s]. Status: %d", purchase.getProductId(), result.getResponseCode());
                    // The temporary connection is ended as soon as the consume answers, whatever
                    // its status.
                    client.endConnection();

                    // remove purchase from db
                    DeletePurchase job = new DeletePurchase(purchase.getProductId());
                    // The delete runs straight away on the thread of the consume callback rather
                    // than through jobApi, and it runs even when the consume failed.
                    job.run();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.i("Consume request has been disconnected");
            }
        });
    }
}
