/*
 * Builds the upfront-purchase page as three cards, for two, three and five years, each filled in
 * the same way. Each card's button shows a years label and the plan's price. Tapping it posts a
 * MAKE_PURCHASE PurchaseEvent carrying only that card's PurchaseType. The offer flag is read once
 * in onCreate and used twice: it is passed to getUpfront to pick each plan, and it decides whether
 * the card's offer marker is shown.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.purchase.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import org.greenrobot.eventbus.EventBus;

public class PurchaseUpfrontFragment extends BaseFragment {

    private PurchaseApi purchaseApi;
    /**
     * Set once per fragment instance, so the chosen plans and the offer markers stay fixed until
     * the fragment is created again.
     */
    private boolean canShowOffer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseApi = AppServices.get(PurchaseApi.class);
        canShowOffer = AppServices.get(ConcessionApi.class).canShowOffer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_upfront, container, false);

        // The plan depends on both the offer flag and the year count, and the label uses the
        // plan's own getUpfrontYears rather than the literal 2.
        final PurchaseType upfront2 = purchaseApi.getUpfront(canShowOffer, 2);
        View upfrontView2 = view.findViewById(R.id.purchase_upfront_2_years);
        Button pay2 = upfrontView2.findViewById(R.id.purchase_action_btn);
        // Joins the label and the price with four spaces; for a label L and a price P, the button
        // reads "L    P".
        final String buttonText = "%s    %s";
        pay2.setText(String.format(buttonText,
                getString(R.string.upfront_years_premium, upfront2.getUpfrontYears()),
                purchaseApi.getPrice(upfront2)));
        pay2.setOnClickListener(v -> {
            // The listener captures the plan chosen when the view was built and sends it as a
            // one-element array.
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE, new PurchaseType[]{upfront2}));
        });
        // The offer marker is visible only when canShowOffer is true, and is otherwise removed
        // from the layout.
        upfrontView2.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);

        // Same steps as the two-year card, using the three-year plan and its own card view.
        final PurchaseType upfront3 = purchaseApi.getUpfront(canShowOffer, 3);
        View upfrontView3 = view.findViewById(R.id.purchase_upfront_3_years);
        Button pay3 = upfrontView3.findViewById(R.id.purchase_action_btn);
        pay3.setText(String.format(buttonText,
                getString(R.string.upfront_years_premium, upfront3.getUpfrontYears()),
                purchaseApi.getPrice(upfront3)));
        pay3.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE, new PurchaseType[]{upfront3}));
        });
        upfrontView3.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);

        // Same steps again for the five-year plan and its card.
        final PurchaseType upfront5 = purchaseApi.getUpfront(canShowOffer, 5);
        View upfrontView5 = view.findViewById(R.id.purchase_upfront_5_years);
        Button pay5 = upfrontView5.findViewById(R.id.purchase_action_btn);
        pay5.setText(String.format(buttonText,
                getString(R.string.upfront_years_premium, upfront5.getUpfrontYears()),
                purchaseApi.getPrice(upfront5)));
        pay5.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE, new PurchaseType[]{upfront5}));
        });
        upfrontView5.findViewById(R.id.purchase_action_offer).setVisibility(canShowOffer ? View.VISIBLE : View.GONE);

        return view;
    }

}
