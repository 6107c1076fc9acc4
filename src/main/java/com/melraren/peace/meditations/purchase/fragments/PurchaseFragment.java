/*
 * Builds the upgrade screen: a fixed list of benefits, reviews and links, plus a bottom purchase
 * area in one of two forms, a free-trial panel or a regular panel with subscription and one-time
 * tabs. onCreate reads the services, the offer and trial flags and the launch arguments;
 * onCreateView then inflates the layout and picks the bottom panel from those values. The card
 * list behind the regular panel is rebuilt on each tab switch and changed in place when an
 * EventBus card selection arrives. Every purchase button posts a PurchaseEvent with MAKE_PURCHASE
 * and a PurchaseType instead of buying directly.
 */
package com.melraren.peace.meditations.purchase.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.purchase.adapter.PurchaseCardAdapter;
import com.melraren.peace.meditations.purchase.adapter.PurchaseContentAdapter;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseCardItem;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseContentItem;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.styled.StyledButton;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseFragment extends Hilt_PurchaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Backing list shared with PurchaseCardAdapter; it is only cleared and refilled, never
     * replaced, so the adapter sees each change after notifyDataSetChanged.
     */
    private final List<PurchaseCardItem> purchaseCardItems = new LinkedList<>();

    private View view;

    private ImageView poster;

    private PreferenceApi preferenceApi;
    private ConcessionApi concessionApi;
    private PurchaseApi purchaseApi;

    private SessionState sessionState;
    private boolean canShowOffer;
    private boolean isFreeTrialAllowed;
    private boolean fromBanner;
    private boolean fromLocked;

    @Inject
    ImageLoaderApi imageLoaderApi;

    /**
     * The bundle keys written here must match the ones read back in onCreate; a null sessionState
     * is allowed and rules out the free-trial panel.
     */
    public static PurchaseFragment instance(SessionState sessionState, boolean fromBanner, boolean fromLocked) {
        PurchaseFragment instance = new PurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("purchase.session.state", sessionState);
        bundle.putBoolean("purchase.from.banner.key", fromBanner);
        bundle.putBoolean("purchase.from.locked.key", fromLocked);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, so onCardSelected can receive events
        // across view recreation within that span.
        EventBus.getDefault().register(PurchaseFragment.this);

        concessionApi = AppServices.get(ConcessionApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        // Both flags are read once here and then drive the panel choice, the button text and which
        // PurchaseType each card uses; later changes in the services are not picked up by this
        // instance.
        canShowOffer = concessionApi.canShowOffer();
        isFreeTrialAllowed = purchaseApi.isFreeTrialAllowed();
        // Missing arguments leave sessionState null, which makes handleBottomPurchase fall back to
        // the regular panel.
        sessionState = getArguments() != null ? getArguments().getParcelable("purchase.session.state") : null;
        fromBanner = getArguments().getBoolean("purchase.from.banner.key", false);
        fromLocked = getArguments().getBoolean("purchase.from.locked.key", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(PurchaseFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout holds both bottom panels; the show methods below make only one of them
        // visible.
        view = inflater.inflate(R.layout.fragment_purchase, container, false);

        // Default title; showFreeTrialFrame overwrites it with the trial or unlock title.
        updateTitle(R.string.upgrade_premium);
        ImageView closeButton = view.findViewById(R.id.toolbar_close);
        // The close icon starts in the accent color; in the locked free-trial case
        // showFreeTrialFrame tints it again with the session's status color.
        UiUtils.correctColor(closeButton.getDrawable(), ContextCompat.getColor(requireContext(), R.color.accent));
        closeButton.setOnClickListener(v -> onBaseBackPressed());

        poster = view.findViewById(R.id.purchase_poster);
        // The poster gets top padding equal to the app bar height and grows by the same amount, so
        // the image keeps its dimension-sized area below the toolbar.
        int sizeOffset = UiUtils.getAppBarHeight(requireContext());
        poster.setPadding(0, UiUtils.getAppBarHeight(requireContext()), 0, 0);
        ViewGroup.LayoutParams lp = poster.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.purchase_poster_size) + sizeOffset;

        handleScrollContent();
        handleBottomPurchase();

        return view;
    }

    private void handleScrollContent() {
        RecyclerView recyclerView = view.findViewById(R.id.purchase_content_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        List<PurchaseContentItem> purchaseContentItems = new LinkedList<>();
        // Rows go to the adapter in this order; detail text is null where a row has none, the
        // trailing boolean on review rows and the PurchaseEvent.Call on link rows are passed
        // through to PurchaseContentAdapter.
        purchaseContentItems.add(new PurchaseContentItem(2, getString(R.string.access_all_today), null));
        purchaseContentItems.add(new PurchaseContentItem(3, getString(R.string.learn_meditation), getString(R.string.learn_meditation_info)));
        purchaseContentItems.add(new PurchaseContentItem(3, getString(R.string.daily_meditations), getString(R.string.daily_meditation_info)));
        purchaseContentItems.add(new PurchaseContentItem(3, getString(R.string.single_meditations), getString(R.string.single_meditations_info)));
        purchaseContentItems.add(new PurchaseContentItem(6, getString(R.string.plus_more), null));
        purchaseContentItems.add(new PurchaseContentItem(4, getString(R.string.review_1), getString(R.string.review_1_text), true));
        purchaseContentItems.add(new PurchaseContentItem(4, getString(R.string.review_2), getString(R.string.review_2_text), false));
        purchaseContentItems.add(new PurchaseContentItem(4, getString(R.string.review_3), getString(R.string.review_3_text), true));
        purchaseContentItems.add(new PurchaseContentItem(5, getString(R.string.low_income_options), null, PurchaseEvent.Call.OPEN_CONCESSION));
        purchaseContentItems.add(new PurchaseContentItem(5, getString(R.string.individual_pack_options), null, PurchaseEvent.Call.OPEN_INDIVIDUAL_PACKS));
        purchaseContentItems.add(new PurchaseContentItem(5, getString(R.string.upgrade_faq), null, PurchaseEvent.Call.OPEN_FAQ));
        purchaseContentItems.add(new PurchaseContentItem(5, getString(R.string.other_upgrade_whats_free), null, PurchaseEvent.Call.OPEN_WHATS_FREE));
        recyclerView.setAdapter(new PurchaseContentAdapter(purchaseContentItems));
    }

    private void handleBottomPurchase() {
        // The free trial is offered only when no concession offer is shown and the screen was opened from a banner or a locked session
        boolean showFreeTrial = !canShowOffer && sessionState != null && isFreeTrialAllowed && (fromBanner || fromLocked);
        Logger.i("Show free trial: %s", showFreeTrial);
        if (showFreeTrial) {
            showFreeTrialFrame();
        } else {
            showRegularFrame();
        }
    }

    private void showFreeTrialFrame() {
        StyledButton purchaseBtn = view.findViewById(R.id.purchase_free_trial_btn);
        ImageView closeButton = view.findViewById(R.id.toolbar_close);

        // Only a locked-session launch restyles the panel: unlock title, the pack's end image as
        // poster and the master's status color on the button and close icon; a banner launch just
        // gets the seven-day title.
        if (fromLocked) {
            updateTitle(R.string.unlock_today);

            // Each lookup falls back to null when the session or its pack is absent, and a null
            // URI leaves the poster as inflated.
            String posterUri = sessionState != null && sessionState.getPack() != null ? sessionState.getPack().getEndImage() : null;
            if (posterUri != null) {
                imageLoaderApi.loadImage(poster, UiResources.prepareBear(posterUri), ImageLoaderApi.Effect.FADE);
            }

            String statusColor = sessionState != null && sessionState.getMaster() != null ? sessionState.getMaster().getStatusColor() : null;
            if (statusColor != null) {
                @ColorInt int color = UiUtils.parseColor(statusColor);
                purchaseBtn.setBackgroundTintList(ColorStateList.valueOf(color));
                UiUtils.correctColor(closeButton.getDrawable(), color);
            }
        } else {
            updateTitle(R.string.title_7_days_free);
        }
        view.findViewById(R.id.purchase_free_trial_view).setVisibility(View.VISIBLE);

        // The type is fetched once and captured, so the click posts the same PurchaseType whose
        // price is shown in the title.
        final PurchaseType freeTrialType = purchaseApi.getFreeTrialActive();
        TextView info = view.findViewById(R.id.purchase_free_trial_title);
        info.setText(Html.fromHtml(getString(R.string.free_trial_price, purchaseApi.getPrice(freeTrialType))));
        purchaseBtn.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE, freeTrialType));
        });

        TextView offerEndsText = view.findViewById(R.id.purchase_free_trial_offer_ends);
        String offerEnds = purchaseApi.getFreeTrialOfferEnds(requireContext());
        Logger.i("Free offer ends time: %s", offerEnds);
        offerEndsText.setText(getString(R.string.offer_ends, offerEnds));

        // Counting happens here, each time the trial panel is built.
        updateSeenState();
    }

    private void showRegularFrame() {
        view.findViewById(R.id.purchase_regular_view).setVisibility(View.VISIBLE);

        TextView offerTitle = view.findViewById(R.id.purchase_offer_title);
        TextView offerEnds = view.findViewById(R.id.purchase_offer_ends);
        // With an active concession offer, the panel shows the offer title and the time left until
        // concessionApi.offerExpiresTime; otherwise both views are hidden.
        if (canShowOffer) {
            offerTitle.setVisibility(View.VISIBLE);
            offerEnds.setVisibility(View.VISIBLE);

            String timeLeftPeriod = AppUtils.parseTimeLeftPeriod(getContext(), concessionApi.offerExpiresTime());
            offerEnds.setText(getString(R.string.offer_ends, timeLeftPeriod));
        } else {
            offerTitle.setVisibility(View.GONE);
            offerEnds.setVisibility(View.GONE);
        }

        TabLayout tabLayout = view.findViewById(R.id.purchase_options_tab);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.subscription)));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.one_time_purchases));
        RecyclerView recycler = view.findViewById(R.id.purchase_options_recycle);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new PurchaseCardAdapter(purchaseCardItems));
        // The first tab added is already selected before this listener is attached, so select() on
        // it reports a reselection, not onTabSelected; the direct call below is what fills the
        // cards for the first time.
        tabLayout.addOnTabSelectedListener(PurchaseFragment.this);
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
            onTabSelected(firstTab);
        }

        Button purchaseBtn = view.findViewById(R.id.purchase_regular_btn);
        // The button only labels the rate; the type actually bought comes from the selected card
        // at click time.
        purchaseBtn.setText(canShowOffer ? R.string.get_concession_rate : R.string.get_premium);
        purchaseBtn.setOnClickListener(v -> {
            // getSelectedPurchaseType is evaluated on each click, so it follows the latest tab and
            // card choice; it may post a null type when no card is selected.
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE, getSelectedPurchaseType()));
        });
    }

    /**
     * Returns the first selected card's type, or null when the list is empty or none is selected.
     */
    private PurchaseType getSelectedPurchaseType() {
        for (PurchaseCardItem item : purchaseCardItems) {
            if (item.isSelected()) return item.getPurchaseType();
        }
        return null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the subscription tab and position 1 the one-time tab, matching the order
        // in which showRegularFrame adds them.
        boolean isSubscriptions = tab.getPosition() == 0;
        TextView label = view.findViewById(R.id.purchase_options_label);
        if (label != null) {
            label.setText(isSubscriptions ? R.string.upgrade_cancel : R.string.upfront_payment_info);
        }
        updatePurchaseCards(tab.getPosition() == 0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Rebuilds the cards for one tab and marks the first card selected, so a type is always chosen
     * after a switch: subscriptions give two cards (monthly selected, then six months), one-time
     * gives three (two years selected, then three and five).
     */
    private void updatePurchaseCards(boolean isSubscriptions) {
        purchaseCardItems.clear();
        if (isSubscriptions) {
            // Passing canShowOffer lets the service return the concession or regular variant of
            // the plan.
            PurchaseType monthlyType = purchaseApi.getMonthly(canShowOffer);
            String price = purchaseApi.getPrice(monthlyType);
            PurchaseCardItem monthly = new PurchaseCardItem(monthlyType, price, getString(R.string.month_period));
            monthly.setSelected(true);
            purchaseCardItems.add(monthly);

            PurchaseType halfYearType = purchaseApi.getSixMonth(canShowOffer);
            String halfYearPrice = purchaseApi.getPrice(halfYearType);
            PurchaseCardItem halfYear = new PurchaseCardItem(halfYearType, halfYearPrice, getString(R.string.six_month_period));
            purchaseCardItems.add(halfYear);
        } else {

            // With an active offer each upfront card uses the CONCESSION type for the same length
            // instead of the UPFRONT type.
            PurchaseCardItem twoYears = buildUpfrontCard(canShowOffer ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS);
            twoYears.setSelected(true);
            purchaseCardItems.add(twoYears);

            PurchaseCardItem threeYears = buildUpfrontCard(canShowOffer ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS);
            purchaseCardItems.add(threeYears);

            PurchaseCardItem fiveYears = buildUpfrontCard(canShowOffer ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS);
            purchaseCardItems.add(fiveYears);
        }

        RecyclerView recycler = view.findViewById(R.id.purchase_options_recycle);
        // On the first call from showRegularFrame the adapter is already set, so the fresh list is
        // drawn immediately.
        if (recycler.getAdapter() != null) {
            recycler.getAdapter().notifyDataSetChanged();
        }
    }

    private PurchaseCardItem buildUpfrontCard(PurchaseType upfront) {
        String price = purchaseApi.getPrice(upfront);
        // The period text is formatted from the type's getUpfrontYears value, so every upfront
        // type passed here must supply one.
        String period = getString(R.string.upfront_years, upfront.getUpfrontYears());
        return new PurchaseCardItem(upfront, price, period);
    }

    /**
     * Called on the main thread for each PurchaseCardItem posted to the default EventBus; the
     * posted item only supplies its type and is not stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardSelected(PurchaseCardItem selected) {
        for (PurchaseCardItem cardItem : purchaseCardItems) {
            // Selection is exclusive: only cards whose type equals the posted one stay selected,
            // and if none match, every card ends up unselected.
            cardItem.setSelected(cardItem.getPurchaseType() == selected.getPurchaseType());
        }
        RecyclerView recycler = view.findViewById(R.id.purchase_options_recycle);
        if (recycler.getAdapter() != null) {
            recycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Needs the view to be inflated, so it is only called from onCreateView and the methods it
     * starts.
     */
    private void updateTitle(@StringRes int resId) {
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(resId);
    }

    private void updateSeenState() {
        // Reads the stored count, defaulting to 0. In the flow shown, isFreeTrialAllowed is always
        // true here because the trial panel requires it, so the count goes up by one, for example
        // 2 becomes 3; the reset-to-0 branch applies only when the flag is false.
        int timesSeen = preferenceApi.get("uk.co.serenity.guided.meditation.free.trial.seen.key", 0);
        preferenceApi.put("uk.co.serenity.guided.meditation.free.trial.seen.key", isFreeTrialAllowed ? ++timesSeen : 0);
    }
}
