/*
 * Stand-in for the Play Store's billing service, which can't be had here. BillingApiClientImpl
 * builds it in place of Play Billing's own BillingClient, and it answers as the store would for a
 * user who has paid for nothing: the connection sets up, the purchase queries find nothing, every
 * product asked for is listed with a price in US dollars, and a purchase flow ends as cancelled by
 * the user. Only tests may make products paid, through setPaid; the store then lists them as owned,
 * and a purchase flow for one of them completes through the app's PurchasesUpdatedListener.
 */
package com.melraren.peace.meditations.api.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInBillingClient extends BillingClient {

    /**
     * Paid products and when they were bought. Only tests write here.
     */
    private static final Map<String, Long> PAID = new ConcurrentHashMap<>();
    /**
     * Tokens of the paid purchases the app has acknowledged.
     */
    private static final Set<String> ACKNOWLEDGED = ConcurrentHashMap.newKeySet();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile int state = ConnectionState.DISCONNECTED;

    public StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: from now on the user has paid for each given product, at this moment. With
     * no ids nothing is paid.
     */
    public static void setPaid(String... productIds) {
        PAID.clear();
        ACKNOWLEDGED.clear();
        for (String productId : productIds) {
            PAID.put(productId, System.currentTimeMillis());
        }
    }

    // Like the store, it answers each request later on the main thread.

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        state = ConnectionState.CONNECTED;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // The library's own accessor of the product type asked for.
        String productType = params.zza();
        List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<String, Long> paid : PAID.entrySet()) {
            if (productType.equals(PurchaseType.with(paid.getKey()).getProductType())) {
                owned.add(purchase(paid.getKey(), paid.getValue()));
            }
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // The library's own accessors of the products asked for and of each product's id.
        List<ProductDetails> details = new ArrayList<>();
        for (Object product : params.zza()) {
            details.add(details(PurchaseType.with(((QueryProductDetailsParams.Product) product).zza())));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK),
                QueryProductDetailsResult.create(details, Collections.emptyList())));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The library's own accessors of the flow's products and of each one's details.
        String productId = ((BillingFlowParams.ProductDetailsParams) params.zzk().get(0)).zza().getProductId();
        Long time = PAID.get(productId);
        handler.post(() -> {
            if (time == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase(productId, time)));
            }
        });
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        ACKNOWLEDGED.add(params.getPurchaseToken());
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        PAID.entrySet().removeIf(paid -> params.getPurchaseToken().equals(token(paid.getKey(), paid.getValue())));
        handler.post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    // The app uses none of the store's other services.

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener dialogListener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener dialogListener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener responseListener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener detailsListener) {
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener detailsListener) {
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener responseListener) {
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener availabilityListener) {
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener availabilityListener) {
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /**
     * A purchase in the store's JSON form: state 0 is purchased.
     */
    private static Purchase purchase(String productId, long time) {
        String token = token(productId, time);
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA.stand-in." + time)
                    .put("packageName", BuildConfig.APPLICATION_ID)
                    .put("productId", productId)
                    .put("purchaseTime", time)
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("autoRenewing", PurchaseType.with(productId).isSub())
                    .put("acknowledged", ACKNOWLEDGED.contains(token))
                    .toString(), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The store's token of a paid product's purchase.
     */
    private static String token(String productId, long time) {
        return productId + "." + time;
    }

    /**
     * The listing of one product. A month of subscription costs $9.99 and six months $39.99,
     * upfront access $29.99 a year less a cent, the full unlock $79.99, a collection $14.99 and a
     * pack $4.99; reduced products cost half, to the cent below ($4.99, $19.99), except the six
     * low-income tiers, from $9.99 for tier 1 up by $5 a tier to $34.99 for tier 6. A trial starts
     * with 7 free days, the introductory offer with its first six months at the reduced price.
     */
    private static ProductDetails details(PurchaseType type) {
        boolean monthly = type.getPeriod() == R.string.month_period;
        long price = type.isSub() ? (monthly ? 9_990_000L : 39_990_000L)
                : type.isUpfront() ? type.getUpfrontYears() * 30_000_000L - 10_000L
                : type.isAll() ? 79_990_000L : type.isHeader() ? 14_990_000L : 4_990_000L;
        long reduced = (price + 10_000L) / 2 - 10_000L;
        int tier = type.ordinal() - PurchaseType.CON_TIER_1.ordinal() + 1;
        if (tier >= 1 && tier <= 6) {
            price = (5 + 5 * tier) * 1_000_000L - 10_000L;
        } else if (type.isReduced()) {
            price = reduced;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("productId", type.getActiveProduct())
                    .put("type", type.getProductType())
                    .put("title", type.getLabel())
                    .put("name", type.getLabel())
                    .put("description", type.getLabel());
            if (type.isSub()) {
                String period = monthly ? "P1M" : "P6M";
                JSONArray phases = new JSONArray();
                if (type.isTrial()) {
                    phases.put(phase(0L, "P7D", ProductDetails.RecurrenceMode.FINITE_RECURRING));
                } else if (type == PurchaseType.MONTH_6_SUB_INTRODUCTORY) {
                    phases.put(phase(reduced, period, ProductDetails.RecurrenceMode.FINITE_RECURRING));
                }
                phases.put(phase(price, period, ProductDetails.RecurrenceMode.INFINITE_RECURRING));
                json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                        .put("basePlanId", type.getLabel())
                        .put("offerIdToken", type.getActiveProduct())
                        .put("offerTags", new JSONArray())
                        .put("pricingPhases", phases)));
            } else {
                json.put("oneTimePurchaseOfferDetails", price(new JSONObject(), price));
            }
            // The library makes these only from the store's JSON, through a constructor it keeps
            // to its own package.
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A finite phase runs one billing period.
     */
    private static JSONObject phase(long price, String period, int recurrence) throws Exception {
        return price(new JSONObject(), price)
                .put("billingPeriod", period)
                .put("recurrenceMode", recurrence)
                .put("billingCycleCount", recurrence == ProductDetails.RecurrenceMode.FINITE_RECURRING ? 1 : 0);
    }

    private static JSONObject price(JSONObject json, long price) throws Exception {
        return json.put("priceAmountMicros", price)
                .put("priceCurrencyCode", "USD")
                .put("formattedPrice", price == 0L ? "Free" : String.format(Locale.US, "$%.2f", price / 1_000_000d));
    }
}
