/*
 * Builds the upfront purchase page shown inside the pager. It has three cards, for 2, 3 and 5
 * years, and each button's label combines the years text with the price. A click posts
 * MAKE_PURCHASE with that card's product on the default EventBus. The offer flag, read in
 * onCreate, decides whether PurchaseApi returns offer or regular products and whether each card's
 * offer badge is shown. The page reports itself as PAYWALL_ONETIME.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.MAKE_PURCHASE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

import org.greenrobot.eventbus.EventBus;

public class PurchaseUpfrontFragment extends BaseFragment {

    /**
     * Read once in onCreate and used in onCreateView for all three product lookups and badge
     * toggles.
     */
    private boolean canShowOffer;

    private PurchaseApi purchaseApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.purchaseApi = AppServices.get(PurchaseApi.class);
        // Only the flag is kept, not ConcessionApi itself, since nothing else here needs it.
        this.canShowOffer = AppServices.get(ConcessionApi.class).canShowOffer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_upfront, container, false);

        // The year count selects the product. The label later uses getUpfrontYears from the
        // returned product rather than the literal 2, so the text follows what PurchaseApi
        // returned.
        PurchaseType upfront2 = purchaseApi.getUpfront(canShowOffer, 2);
        {
            View upfrontPreview = view.findViewById(R.id.purchase_upfront_2_years);
            Button purchaseBtn = upfrontPreview.findViewById(R.id.purchase_action_btn);
            // The label is the formatted years text, four spaces, then the price: with years text
            // A and price B it reads "A    B".
            purchaseBtn.setText(String.format("%s    %s",
                    getString(R.string.upfront_years_premium, upfront2.getUpfrontYears()),
                    purchaseApi.getPrice(upfront2)));

            // The lambda captures upfront2, so the event carries the same product whose price is
            // shown.
            purchaseBtn.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(MAKE_PURCHASE, upfront2)));
            upfrontPreview.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);
        }

        // Same steps as the 2-year card, applied to the 3-year card's own views.
        PurchaseType upfront3 = purchaseApi.getUpfront(canShowOffer, 3);
        {
            View upfrontPreview = view.findViewById(R.id.purchase_upfront_3_years);
            Button purchaseBtn = upfrontPreview.findViewById(R.id.purchase_action_btn);
            purchaseBtn.setText(String.format("%s    %s",
                    getString(R.string.upfront_years_premium, upfront3.getUpfrontYears()),
                    purchaseApi.getPrice(upfront3)));

            purchaseBtn.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(MAKE_PURCHASE, upfront3)));
            upfrontPreview.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);
        }

        // Same steps again for the 5-year card, the last of the three.
        PurchaseType upfront5 = purchaseApi.getUpfront(canShowOffer, 5);
        {
            View upfrontPreview = view.findViewById(R.id.purchase_upfront_5_years);
            Button purchaseBtn = upfrontPreview.findViewById(R.id.purchase_action_btn);
            purchaseBtn.setText(String.format("%s    %s",
                    getString(R.string.upfront_years_premium, upfront5.getUpfrontYears()),
                    purchaseApi.getPrice(upfront5)));

            purchaseBtn.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(MAKE_PURCHASE, upfront5)));
            // The badge shows only when the offer flag is set, matching the offer product chosen
            // above.
            upfrontPreview.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    @NonNull
    @Override
    public ScreenView screenView() {
        // Reports PAYWALL_ONETIME for this page, as opposed to PAYWALL_NORMAL on the main paywall.
        return ScreenView.of(ScreenName.PAYWALL_ONETIME);
    }
}
