/*
 * Upgrade screen built on the DETAILS billing path. When prices and stored purchases arrive,
 * onInAppQueryFinished shows a subscribe offer with prices, a final screen for users who already
 * have full access or a subscription, or an error screen. User actions arrive as PurchaseBus
 * events on the main thread while the activity is started. A finished purchase is rebroadcast as
 * HomeBus ADD_PURCHASE and PurchaseBus PURCHASE_OCCURS, and this activity handles the latter
 * itself.
 */
package com.melraren.peace.meditations.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.snackbar.Snackbar;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.fragments.meditation.ErrorFragment;
import com.melraren.peace.meditations.fragments.purchase.FinalFragment;
import com.melraren.peace.meditations.fragments.purchase.PurchaseFragment;
import com.melraren.peace.meditations.fragments.purchase.SubscribeFragment;
import com.melraren.peace.meditations.fragments.purchase.WhatsFreeFragment;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.model.event.PurchaseBus;
import com.melraren.peace.meditations.purchase.PurchaseItem;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseActivity extends InAppSyncActivity {

    /**
     * Set at the end of onCreate. The base onCreate can already report an error through
     * onInAppQueryFinished before the views exist, so results wait on this flag.
     */
    private AtomicBoolean isConfigured = new AtomicBoolean(false);
    private SwipeRefreshLayout refresh;
    private ArrayList<PurchaseItem> purchaseItems;

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while stopped are not
        // received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        purchaseItems = getIntent().getParcelableArrayListExtra("purchases.list.key");
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.upgrade);
        refresh = findViewById(R.id.upgrade_refresh);
        // The swipe gesture is disabled; the layout serves only as a spinner that is cleared when
        // results arrive.
        refresh.setEnabled(false);
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.yellow));
        isConfigured.set(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PurchaseBus bus) {
        Logger.i("Receive event: " + bus.getCall().name());
        switch (bus.getCall()) {
            case OPEN_PURCHASES: {
                Fragment fragment = PurchaseFragment.instance(purchaseItems);
                addFragment(fragment, navigation(), true);
                break;
            }
            case MAKE_PURCHASE: {
                // Purchases are not started offline; a short toast is shown instead of the error
                // bar.
                if (!isNetworkConnected()) {
                    Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                makePurchase((PurchaseType) bus.getValue());
                break;
            }
            case PURCHASE_OCCURS: {
                PurchaseRecord record = (PurchaseRecord) bus.getValue();
                // The final screen appears only for a subscription type or the "all" SKU, but the
                // upgrade promotion opens for every purchase.
                if (PurchaseType.isSub(record.getType()) || PurchaseType.isAll(record.getSku())) {
                    Fragment fragment = new FinalFragment();
                    placeFragment(fragment, navigation(), true, false);
                }
                PromoteActivity.start(this, PromoteActivity.PromoteType.UPGRADE);
                break;
            }
            case OPEN_WHATS_FREE: {
                Fragment fragment = new WhatsFreeFragment();
                addFragment(fragment, navigation(), true);
                break;
            }
        }
    }

    @Override
    protected void onInAppQueryFinished(final boolean success, final List<PurchaseRecord> purchases,
                                        final Map<String, SkuDetails> detailsMap) {
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
        // Views are not set up yet; retry shortly
        if (!isConfigured.get()) {
            // Retries every 300 ms with the same arguments until onCreate has finished setting up
            // the views.
            new Handler().postDelayed(() -> onInAppQueryFinished(success, purchases, detailsMap),
                    300);
            return;
        }
        if (success) {
            // Prices come from the shared details map; a SKU without details shows "n/a".
            for (PurchaseItem item : purchaseItems) {
                SkuDetails details = skuDetailsMap.get(item.getPurchaseType().getSku());
                String price = details == null ? "n/a" : details.getPrice();
                item.setPrice(price);
            }
            // An empty or null purchase list always counts as not subscribed, so the subscribe
            // offer is shown.
            boolean isSubscribed = purchases != null && !purchases.isEmpty() &&
                    PurchaseUtils.isFullOrSubscribed(purchases);
            SkuDetails monthDetails = skuDetailsMap.get(PurchaseType.MONTH_SUB_2.getSku());
            String priceMonth = monthDetails == null ? "n/a" : monthDetails.getPrice();
            SkuDetails monthDetailsSix = skuDetailsMap.get(PurchaseType.MONTH_6_SUB_3.getSku());
            String priceMonthSix = monthDetailsSix == null ? "n/a" : monthDetailsSix.getPrice();
            Fragment fragment = isSubscribed ? new FinalFragment() : SubscribeFragment.instance(priceMonth, priceMonthSix);
            placeFragment(fragment, navigation(), true, false);
        } else {
            boolean isNetwork = isNetworkConnected();
            placeFragment(ErrorFragment.instance(isNetwork ? R.string.error_occurred : R.string.no_connection),
                    navigation(), true, false);
        }
    }

    @Override
    protected InAppSyncActivity.RequestType patchType() {
        return InAppSyncActivity.RequestType.DETAILS;
    }

    @Override
    protected void onInAppPurchaseFinished(final boolean success, final int responseCode,
                                           final PurchaseRecord record) {
        if (success) {
            EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.ADD_PURCHASE, record));
            EventBus.getDefault().post(new PurchaseBus<>(PurchaseBus.Call.PURCHASE_OCCURS, record));
        } else {
            // Cancellation and developer errors are only logged; any other failure shows the Play
            // error bar.
            if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED
                    || responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                Logger.i("Flow was canceled by user.");
            } else {
                showBar(getString(R.string.google_play_error), Snackbar.LENGTH_LONG);
            }
            Logger.e("Error code: " + responseCode);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = fetchCurrent(navigation());
        // From those two screens the default back handling runs; from any other screen back closes
        // the activity.
        if (fragment instanceof PurchaseFragment || fragment instanceof WhatsFreeFragment) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    int mainPlane() {
        return R.id.purchase_plane;
    }

    @Override
    int navigation() {
        return R.id.upgrade_navigation;
    }
}
