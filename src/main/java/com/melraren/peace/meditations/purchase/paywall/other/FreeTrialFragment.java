/*
 * Shows the free-trial offer page. instance() stores the session state and a from-locked flag in
 * the arguments, and onCreate reads them back and bumps a stored counter of how often the page was
 * created. onCreateView inflates the layout. When opened from locked content, it applies the
 * session's poster image and status colour. It then shows the trial price and offer-end text from
 * PurchaseApi and wires the buttons. Clicks are not handled here: each one posts a PurchaseEvent
 * on the default EventBus for whatever subscriber is registered.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseSessionState;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.styled.StyledButton;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FreeTrialFragment extends Hilt_FreeTrialFragment {
    private PurchaseApi purchaseApi;
    private PreferenceApi preferenceApi;
    private View view;
    /**
     * Null when the fragment has no arguments or the key is absent, so every use checks for null.
     */
    private PurchaseSessionState sessionState;
    /**
     * Controls whether the session's image and colour are applied.
     */
    private boolean fromLocked;
    @Inject
    ImageLoaderApi imageLoaderApi;

    /**
     * Values go into the arguments Bundle so they are restored when the system recreates the
     * fragment. The keys must match those read in onCreate.
     */
    public static FreeTrialFragment instance(PurchaseSessionState sessionState, boolean fromLocked) {
        FreeTrialFragment fragment = new FreeTrialFragment();
        Bundle args = new Bundle();
        args.putParcelable("purchase.session.state", sessionState);
        args.putBoolean("purchase.from.locked.key", fromLocked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up from AppServices, unlike imageLoaderApi, which is field-injected.
        purchaseApi = AppServices.get(PurchaseApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);

        sessionState = getArguments() == null ? null : getArguments().getParcelable("purchase.session.state");
        // Defaults to false both when arguments are missing and when the key is missing.
        fromLocked = getArguments() != null && getArguments().getBoolean("purchase.from.locked.key", false);

        // Runs on every onCreate, including when the system recreates the fragment, so the counter
        // counts creations rather than distinct visits.
        updateSeenState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, the fallback view is returned and nothing below runs, so the view
        // field stays unset and handleToolbar is not called.
        if (getArguments() == null) {
            return errorView();
        }
        view = inflater.inflate(R.layout.fragment_purchase_free_trial, container, false);

        StyledButton redeem = view.findViewById(R.id.free_trial_redeem_btn);
        ImageView poster = view.findViewById(R.id.free_trial_poster);

        if (fromLocked) {
            String url = sessionState != null ? sessionState.getEndImage() : null;
            if (url != null) {
                url = UiResources.prepareBear(url);
                imageLoaderApi.loadImage(poster, url, ImageLoaderApi.Effect.FADE);
            }

            String statusColor = sessionState != null ? sessionState.getStatusColor() : null;
            if (statusColor != null) {
                // The session's colour string is parsed and used as a solid tint for the redeem
                // button.
                redeem.setBackgroundTintList(ColorStateList.valueOf(UiUtils.parseColor(statusColor)));
            }
        }

        // The same PurchaseType supplies the displayed price and the one the redeem click
        // purchases, so the two stay consistent.
        PurchaseType freeTrial = purchaseApi.getFreeTrialActive();

        TextView price = view.findViewById(R.id.free_trial_price);
        // Html.fromHtml renders any markup in the formatted price string instead of showing it as
        // text.
        price.setText(Html.fromHtml(getString(R.string.free_trial_price, purchaseApi.getPrice(freeTrial))));

        redeem.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE, freeTrial));
        });

        TextView offerEndsCounter = view.findViewById(R.id.free_trial_offer_ends);

        String limitedTime = purchaseApi.getFreeTrialOfferEnds(requireContext());
        Logger.i("Free offer ends time: %s", limitedTime);
        offerEndsCounter.setText(getString(R.string.offer_ends, limitedTime));

        View more = view.findViewById(R.id.free_trial_other);
        more.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_OTHER));
        });

        handleToolbar();

        return view;
    }

    /**
     * Read-modify-write starting from 0 when nothing is stored, so the first creation stores 1 and
     * the next stores 2.
     */
    private void updateSeenState() {
        int count = preferenceApi.get("uk.co.serenity.guided.meditation.free.trial.seen.key", 0);
        preferenceApi.put("uk.co.serenity.guided.meditation.free.trial.seen.key", count + 1);
    }

    /**
     * Relies on view having been inflated in onCreateView, so it must be called after that
     * assignment.
     */
    private void handleToolbar() {
        view.findViewById(R.id.purchase_toolbar_whats_free)
                .setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_WHATS_FREE)));

        view.findViewById(R.id.purchase_toolbar_concession)
                .setOnClickListener(v -> EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_CONCESSION)));
    }


    /**
     * Identifies this page by the trial paywall screen name.
     */
    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.PAYWALL_TRIAL);
    }
}
