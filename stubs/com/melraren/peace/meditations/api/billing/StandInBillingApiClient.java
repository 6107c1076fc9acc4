/*
 * Stand-in for the Play Store's billing service, which can't be had here. It takes the place of
 * BillingApiClientImpl and answers as the store would for a user who has paid for nothing: every
 * product the app sells is listed with a price in US dollars, no purchase is found, and a purchase
 * flow ends as cancelled by the user. Only tests may make products paid, through setPaid; the
 * store then finds them as owned, and a purchase flow for one of them completes.
 */
package com.melraren.peace.meditations.api.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.jobs.purchase.InsertPurchase;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.purchase.model.PurchaseCountType;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInBillingApiClient implements BillingApiClient {

    /**
     * Paid products and when they were bought. Only tests write here.
     */
    private static final Map<String, Long> PAID = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchaseApi purchaseApi;
    private final JobApi jobApi;
    private BillingApiCallback callback;
    private boolean connected;
    private boolean closed;

    public StandInBillingApiClient(Context context) {
        purchaseApi = AppServices.get(PurchaseApi.class);
        jobApi = AppServices.get(JobApi.class);
    }

    /**
     * For tests only: from now on the user has paid for each given product, at this moment. With
     * no ids nothing is paid.
     */
    public static void setPaid(String... productIds) {
        PAID.clear();
        for (String productId : productIds) {
            PAID.put(productId, System.currentTimeMillis());
        }
    }

    @Override
    public boolean connect(BillingApiCallback callback) {
        this.callback = callback;
        connected = true;
        // Like the store, it answers later on the main thread.
        handler.post(() -> sync(!callback.syncDetailsOnly()));
        return true;
    }

    @Override
    public boolean refresh() {
        if (!isConnected()) {
            return false;
        }
        handler.post(() -> sync(true));
        return true;
    }

    private void sync(boolean withPurchases) {
        if (closed) {
            return;
        }
        List<PurchaseModel> owned = getCachedPurchaseModels();
        // The app's records of store purchases are what unlocks the sessions.
        if (withPurchases && !owned.isEmpty()) {
            purchaseApi.configure(owned);
            jobApi.postJob(new InsertPurchase(null, records(owned)));
        }
        List<ProductDetails> details = new ArrayList<>();
        for (PurchaseType type : PurchaseType.values()) {
            if (!type.isNone()) {
                details.add(details(type));
            }
        }
        purchaseApi.patchDetails(details);
        callback.onDetailsObtained();
        callback.onBillingConnected(true, BillingClient.BillingResponseCode.OK);
    }

    @Override
    public void syncPurchasesCountAsync(Observer<Boolean> countObserver) {
        if (countObserver != null) {
            countObserver.onChanged(!closed);
        }
    }

    @Override
    public void makePurchase(Activity activity, PurchaseType type) {
        handler.post(() -> {
            if (closed || callback == null) {
                return;
            }
            Long time = PAID.get(type.getActiveProduct());
            if (time == null) {
                callback.onBillingCancelled();
                return;
            }
            PurchaseModel model = PurchaseModel.as(purchase(type.getActiveProduct(), time));
            purchaseApi.update(model);
            purchaseApi.savePurchaseCount(model.getProductId(), PurchaseCountType.LOCAL_PURCHASE);
            jobApi.postJob(new InsertPurchase(records -> callback.onPurchased(records != null && !records.isEmpty(),
                    BillingClient.BillingResponseCode.OK, model), records(Collections.singletonList(model))));
        });
    }

    @Override
    public void disconnect() {
        closed = true;
    }

    @Override
    public boolean isConnected() {
        return connected && !closed;
    }

    @Override
    public List<PurchaseModel> getCachedPurchaseModels() {
        List<PurchaseModel> owned = new ArrayList<>();
        for (Map.Entry<String, Long> paid : PAID.entrySet()) {
            owned.add(PurchaseModel.as(purchase(paid.getKey(), paid.getValue())));
        }
        return owned;
    }

    private static PurchaseRecord[] records(List<PurchaseModel> models) {
        PurchaseRecord[] records = new PurchaseRecord[models.size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = new PurchaseRecord();
            records[i].setProductId(models.get(i).getProductId());
            records[i].setType(models.get(i).getType());
            records[i].setTime(models.get(i).getPurchaseTime());
        }
        return records;
    }

    /**
     * A purchase in the store's JSON form: state 0 is purchased.
     */
    private static Purchase purchase(String productId, long time) {
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA.stand-in." + time)
                    .put("packageName", BuildConfig.APPLICATION_ID)
                    .put("productId", productId)
                    .put("purchaseTime", time)
                    .put("purchaseState", 0)
                    .put("purchaseToken", productId + "." + time)
                    .put("autoRenewing", PurchaseType.with(productId).isSub())
                    .put("acknowledged", true)
                    .toString(), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The listing of one product. A month of subscription costs $9.99 and six months $39.99,
     * upfront access $29.99 a year less a cent, the full unlock $79.99, a collection $14.99 and a
     * pack $4.99; reduced products cost half, to the cent below ($4.99, $19.99). A trial starts
     * with 7 free days, the introductory offer with its first six months at the reduced price.
     */
    private static ProductDetails details(PurchaseType type) {
        boolean monthly = type.getPeriod() == R.string.month_period;
        long price = type.isSub() ? (monthly ? 9_990_000L : 39_990_000L)
                : type.isUpfront() ? type.getUpfrontYears() * 30_000_000L - 10_000L
                : type.isAll() ? 79_990_000L : type.isHeader() ? 14_990_000L : 4_990_000L;
        long reduced = (price + 10_000L) / 2 - 10_000L;
        if (type.isReduced()) {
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
