/*
 * Shows the main subscription paywall: a list of benefit lines, monthly and six-month subscribe
 * buttons, and links to other options, free content and concessions. Every tap becomes a
 * PurchaseEvent posted on the default EventBus. Whether a concession offer applies is read once in
 * onCreate. In onCreateView that flag then decides the title, the offer-ends line, which
 * PurchaseType each button sells and whether the offer badges show. onResume only refreshes the
 * concession toolbar entry.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.purchase.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class PurchaseMainFragment extends BaseFragment {

    private PurchaseApi purchaseApi;
    private ConcessionApi concessionApi;
    /**
     * Snapshot of concessionApi.canShowOffer taken in onCreate; a later change is not reflected
     * until the fragment is created again.
     */
    private boolean canShowOffer;

    private View view;

    private void handleToolbar() {
        view.findViewById(R.id.purchase_toolbar_whats_free).setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_WHATS_FREE));
        });
        view.findViewById(R.id.purchase_toolbar_concession).setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_CONCESSION));
        });
    }

    /**
     * Adds one row per entry of the subscribe string array, so an empty array leaves the list
     * empty. Inflating with attachToRoot false returns the row itself, so it can be cast to
     * TextView and then added by hand.
     */
    private void populate(LinearLayout parent) {
        for (String text : getResources().getStringArray(R.array.subscribe)) {
            TextView subscribeItem = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_purchase_subscribe, parent, false);
            subscribeItem.setText(text);
            parent.addView(subscribeItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseApi = AppServices.get(PurchaseApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        canShowOffer = concessionApi.canShowOffer();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_purchase_main, container, false);
        populate(view.findViewById(R.id.purchase_subscribe_list));

        TextView title = view.findViewById(R.id.purchase_main_title);
        TextView offerEndsAt = view.findViewById(R.id.purchase_main_offer_ends);
        // With no offer, the title keeps the layout's text and the offer-ends line is hidden. With
        // an offer, the line shows the time left until concessionApi.offerExpiresTime, formatted
        // by AppUtils.parseTimeLeftPeriod.
        if(canShowOffer) {
            title.setText(R.string.concession_rates_applied);
            offerEndsAt.setVisibility(View.VISIBLE);
            offerEndsAt.setText(getString(R.string.offer_ends, AppUtils.parseTimeLeftPeriod(
                    getContext(), concessionApi.offerExpiresTime())));
        } else {
            offerEndsAt.setVisibility(View.GONE);
        }

        View monthView = view.findViewById(R.id.purchase_subscribe_month);
        // Both plan rows reuse the same child ids, so each lookup is scoped to its own row view.
        Button monthBtn = monthView.findViewById(R.id.purchase_action_btn);
        // The offer flag picks which plan type is fetched, and that captured type drives both the
        // price on the label and the purchase event.
        PurchaseType monthType = purchaseApi.getMonthly(canShowOffer);
        monthBtn.setText(getString(R.string.subscription_month, purchaseApi.getPrice(monthType)));
        monthBtn.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE,
                    monthType));
        });
        monthView.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer
                ? View.VISIBLE : View.GONE);

        View sixMonthView = view.findViewById(R.id.purchase_subscribe_six_month);
        Button sixMonthBtn = sixMonthView.findViewById(R.id.purchase_action_btn);
        PurchaseType sixMonthType = purchaseApi.getSixMonth(canShowOffer);
        sixMonthBtn.setText(getString(R.string.subscription_6_month,
                purchaseApi.getPrice(sixMonthType)));
        sixMonthBtn.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE,
                    sixMonthType));
        });
        sixMonthView.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer
                ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.purchase_main_other).setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_OTHER));
        });

        handleToolbar();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the concession entry follows shouldShowConcession after the
        // user comes back to this screen.
        View vConcession = view.findViewById(R.id.purchase_toolbar_concession);
        if(vConcession != null) {
            vConcession.setVisibility(concessionApi.shouldShowConcession()
                    ? View.VISIBLE : View.GONE);
        }
    }
}
