/*
 * Shows the free-trial paywall screen and turns its taps into PurchaseEvent posts on the default
 * EventBus rather than acting on them itself. A caller builds it through instance, which packs the
 * session state and the locked flag into arguments. onCreate reads them back, fetches the
 * purchase, preference and concession services and bumps a stored view counter, and onCreateView
 * then fills the layout from those fields. The trial PurchaseType is looked up once per view and
 * shared by the price text and the redeem click, and onResume refreshes the concession entry each
 * time the screen returns.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.purchase.PurchaseEvent;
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
    private ConcessionApi concessionApi;
    /**
     * Session passed in through the arguments; it may be null, and then the poster and button tint
     * stay as the layout defines them.
     */
    private PurchaseSessionState sessionState;
    private View view;
    /**
     * When true, onCreateView styles the screen from sessionState; it is read from the arguments
     * with false as the fallback.
     */
    private boolean fromLocked;

    /**
     * Assigned from outside by FreeTrialFragment_MembersInjector, which is why it is
     * package-private rather than private.
     */
    @Inject
    ImageLoaderApi imageLoaderApi;

    /**
     * Both toolbar entries only post events; whoever subscribes to PurchaseEvent decides what
     * opening them means.
     */
    private void handleToolbar() {
        view.findViewById(R.id.purchase_toolbar_whats_free).setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_WHATS_FREE));
        });
        view.findViewById(R.id.purchase_toolbar_concession).setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_CONCESSION));
        });
    }

    /**
     * The two bundle keys must match the ones read back in onCreate, otherwise the fragment falls
     * back to null state and false.
     */
    public static FreeTrialFragment instance(PurchaseSessionState sessionState,
                                             boolean fromLocked) {
        FreeTrialFragment fragment = new FreeTrialFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("purchase.session.state", sessionState);
        bundle.putBoolean("purchase.from.locked.key", fromLocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Counts how many times the trial screen has been created: the stored value reads as 0 when
     * absent, so the first creation stores 1 and the third stores 3.
     */
    private void updateSeenState() {
        int freeTrialSeenTimes = preferenceApi.get("uk.co.serenity.guided.meditation.free.trial.seen.key", 0);
        preferenceApi.put("uk.co.serenity.guided.meditation.free.trial.seen.key", freeTrialSeenTimes + 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseApi = AppServices.get(PurchaseApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        sessionState = getArguments() != null ?
                getArguments().getParcelable("purchase.session.state") : null;
        fromLocked = getArguments().getBoolean("purchase.from.locked.key", false);
        // Runs in onCreate, so the counter also rises when the system recreates the fragment, not
        // only when it is first opened.
        updateSeenState();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Without arguments nothing describes the session, so the regular layout is not built.
        if (getArguments() == null) {
            return errorView();
        }
        view = inflater.inflate(R.layout.fragment_purchase_free_trial, container, false);
        StyledButton redeemBtn = view.findViewById(R.id.free_trial_redeem_btn);
        ImageView poster = view.findViewById(R.id.free_trial_poster);
        // Only the locked entry path is styled from the session: the poster gets the session's end
        // image and the redeem button gets its status colour, and each is skipped when its value
        // is missing.
        if (fromLocked) {
            String image = sessionState != null ? sessionState.getEndImage() : null;
            if (image != null) {
                // The raw image string goes through UiResources.prepareBear before it is loaded
                // with a fade.
                String prepareImage = UiResources.prepareBear(image);
                imageLoaderApi.loadImage(poster, prepareImage, ImageLoaderApi.Effect.FADE);
            }
            String sessionStateColor = sessionState != null ? sessionState.getStatusColor() : null;
            if(sessionStateColor != null) {
                redeemBtn.setBackgroundTintList(ColorStateList.valueOf(
                        UiUtils.parseColor(sessionStateColor)));
            }
        }

        // Fetched once so the price text and the click event refer to the same trial type.
        PurchaseType freeTrialType = purchaseApi.getFreeTrialActive();
        TextView actionPrice = view.findViewById(R.id.free_trial_price);
        // Html.fromHtml lets the formatted price string carry markup from the string resource.
        actionPrice.setText(Html.fromHtml(getString(R.string.free_trial_price,
                purchaseApi.getPrice(freeTrialType))));
        redeemBtn.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE,
                    freeTrialType));
        });

        TextView offerEndsAt = view.findViewById(R.id.free_trial_offer_ends);
        // Called with requireContext, which throws if the fragment is not attached.
        String offerEnds = purchaseApi.getFreeTrialOfferEnds(requireContext());
        Logger.i("Free offer ends time: %s", offerEnds);
        offerEndsAt.setText(getString(R.string.offer_ends, offerEnds));

        view.findViewById(R.id.free_trial_other).setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_OTHER));
        });

        handleToolbar();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume rather than once in onCreateView, so the entry's visibility
        // follows shouldShowConcession after the user returns from another screen.
        View vConcession = view.findViewById(R.id.purchase_toolbar_concession);
        if(vConcession != null) {
            vConcession.setVisibility(concessionApi.shouldShowConcession()
                    ? View.VISIBLE : View.GONE);
        }
    }
}
