/*
 * Builds the main paywall screen. It fills a benefits list from a string array and sets up monthly
 * and six-month subscription buttons whose products and prices come from PurchaseApi. When the
 * concession offer applies, it changes the title and shows how long the offer has left. Every user
 * action, whether buying, opening other options or using a toolbar shortcut, is posted as a
 * PurchaseEvent on the default EventBus rather than handled here. The offer flag is read in
 * onCreate, and onCreateView, which runs afterwards, uses it to choose products and show or hide
 * offer badges.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.MAKE_PURCHASE;
import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_CONCESSION;
import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_OTHER;
import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_WHATS_FREE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class PurchaseMainFragment extends BaseFragment {

    /**
     * Set from ConcessionApi in onCreate and not read again. onCreateView uses it to choose offer
     * or regular products, to pick the title, and to toggle every offer badge and the expiry line.
     */
    private boolean canShowOffer;

    /**
     * Root view kept in a field so handleToolbar can look up the toolbar buttons. handleToolbar
     * must therefore run after the inflate in onCreateView.
     */
    private View view;
    private PurchaseApi purchaseApi;
    private ConcessionApi concessionApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The services are looked up here so that onCreateView, which runs after onCreate, can use
        // both of them.
        this.purchaseApi = AppServices.get(PurchaseApi.class);
        this.concessionApi = AppServices.get(ConcessionApi.class);
        canShowOffer = concessionApi.canShowOffer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_purchase_main, container, false);

        LinearLayout subscribeList = view.findViewById(R.id.purchase_subscribe_list);
        populate(subscribeList);

        TextView title = view.findViewById(R.id.purchase_main_title);
        TextView offerEnds = view.findViewById(R.id.purchase_main_offer_ends);

        // The title is only changed in the offer branch, so without an offer it keeps the text set
        // in the layout.
        if (canShowOffer) {
            title.setText(R.string.concession_rates_applied);

            offerEnds.setVisibility(View.VISIBLE);
            // The offer_ends string gets the remaining time, which AppUtils formats from the
            // expiry time that ConcessionApi reports.
            offerEnds.setText(getString(R.string.offer_ends,
                    AppUtils.parseTimeLeftPeriod(getContext(), concessionApi.offerExpiresTime())));
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no space.
            offerEnds.setVisibility(View.GONE);
        }

        View monthPreview = view.findViewById(R.id.purchase_subscribe_month);
        {
            // Each preview card reuses the same child ids, so the lookup is scoped to the card
            // view to reach that card's own button.
            Button purchaseBtn = monthPreview.findViewById(R.id.purchase_action_btn);
            // The click lambda captures this same PurchaseType, so the purchase event carries
            // exactly the product whose price is on the button.
            PurchaseType monthly = purchaseApi.getMonthly(canShowOffer);
            purchaseBtn.setText(getString(R.string.subscription_month, purchaseApi.getPrice(monthly)));
            // Billing is not started here. The chosen product goes out in a MAKE_PURCHASE event to
            // whatever is subscribed on the default EventBus.
            purchaseBtn.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(MAKE_PURCHASE, monthly)));
            monthPreview.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);
        }

        View sixMonthPreview = view.findViewById(R.id.purchase_subscribe_six_month);
        {
            Button purchaseBtn = sixMonthPreview.findViewById(R.id.purchase_action_btn);
            PurchaseType sixMonth = purchaseApi.getSixMonth(canShowOffer);
            purchaseBtn.setText(getString(R.string.subscription_6_month, purchaseApi.getPrice(sixMonth)));
            purchaseBtn.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(MAKE_PURCHASE, sixMonth)));
            sixMonthPreview.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);
        }

        // OPEN_OTHER carries no product and asks for the screen with the other purchase options.
        view.findViewById(R.id.purchase_main_other).setOnClickListener(v ->
                EventBus.getDefault().post(new PurchaseEvent<>(OPEN_OTHER)));

        handleToolbar();
        return view;
    }

    /**
     * Adds one TextView per entry of R.array.subscribe, in array order; an empty array leaves the
     * container empty. Passing the container while inflating, with attachToRoot false, gives each
     * item LinearLayout params before addView attaches it.
     */
    private void populate(LinearLayout container) {
        for (String text : getResources().getStringArray(R.array.subscribe)) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_purchase_subscribe, container, false);
            item.setText(text);
            container.addView(item);
        }
    }

    /**
     * Toolbar shortcuts post events with no payload. This needs the view field, so it is called
     * only at the end of onCreateView.
     */
    private void handleToolbar() {
        view.findViewById(R.id.purchase_toolbar_whats_free).setOnClickListener(v ->
                EventBus.getDefault().post(new PurchaseEvent<>(OPEN_WHATS_FREE)));
        view.findViewById(R.id.purchase_toolbar_concession).setOnClickListener(v ->
                EventBus.getDefault().post(new PurchaseEvent<>(OPEN_CONCESSION)));
    }

    /**
     * Reports PAYWALL_NORMAL, which tells this screen apart from the upfront page's
     * PAYWALL_ONETIME.
     */
    @NonNull
    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.PAYWALL_NORMAL);
    }
}
