/*
 * Shows a dialog offering the trial purchase. On creation it pulls its services from AppServices
 * and opens a billing connection, while a pager of offer pages advances itself every three
 * seconds. The first connection report is replayed after a delay; then the trial price fills the
 * highlight text and the buy button starts that purchase. A successful purchase posts sync and
 * purchase events and closes the dialog; a failed one may show an error toast. Dismissal
 * disconnects billing and may show a one-time what's-free dialog to users who are not premium.
 */
package com.melraren.peace.meditations.purchase;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.billing.BillingApiCallback;
import com.melraren.peace.meditations.api.billing.BillingApiClient;
import com.melraren.peace.meditations.api.billing.BillingApiClientImpl;
import com.melraren.peace.meditations.api.billing.BillingErrorType;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.databinding.FragmentPurchaseOfferBinding;
import com.melraren.peace.meditations.home.dialog.PresentDialog;
import com.melraren.peace.meditations.home.dialog.PresentType;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.purchase.adapter.PurchaseOfferPageAdapter;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class PurchaseOfferFragment extends DialogFragment implements BillingApiCallback
{

    BillingApiClient billingApiClient;

    PurchaseApi purchaseApi;

    PreferenceApi preferenceApi;

    ConfigApi configApi;

    EventApi eventApi;

    FragmentPurchaseOfferBinding binding;

    private static final long AUTO_SLIDE_DELAY = 3000L;

    /**
     * Set by the first onBillingConnected call; getAndSet ensures that only this first call
     * schedules the delayed replay.
     */
    AtomicBoolean isConfigured = new AtomicBoolean(false);

    @Override
    public void onResume()
    {
        super.onResume();

        configApi.updateStatusBar(requireActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.ModalDialogTheme);

        purchaseApi = AppServices.get(PurchaseApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        configApi = AppServices.get(ConfigApi.class);
        eventApi = AppServices.get(EventApi.class);

        // Each fragment instance gets its own client; connect is called in onCreateView and
        // disconnect in onDismiss.
        billingApiClient = new BillingApiClientImpl(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentPurchaseOfferBinding.inflate(inflater, container, false);

        // Disabled so the user cannot pull the widget and it serves only as a spinner; it keeps
        // spinning until populateUi or onError stops it.
        binding.purchaseOfferLoading.setEnabled(false);

        UiUtils.styleRefresh(binding.purchaseOfferLoading, UiUtils.parseColor("#2A56F1"), UiUtils.parseColor("#ffffff"));

        binding.purchaseOfferLoading.setRefreshing(true);

        binding.purchaseOfferPager.setAdapter(new PurchaseOfferPageAdapter(requireContext()));

        binding.purchaseOfferIndicator.setViewPager(binding.purchaseOfferPager);

        binding.purchaseOfferClose.setOnClickListener(v -> dismiss());

        // Every page change, whether swiped or automatic, restarts the three-second timer, so a
        // user swipe postpones the next automatic advance.
        binding.purchaseOfferPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                triggerAutoSlide();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        triggerAutoSlide();

        // Results come back through this fragment's onBillingConnected, onPurchased and onError
        // callbacks.
        billingApiClient.connect(this);

        return binding.getRoot();
    }

    @Override
    public void onBillingConnected(boolean isOk, int code)
    {
        // A callback can arrive after the dialog has gone; returning here keeps it from touching a
        // detached fragment.
        if (isInactive()) {
            return;
        }

        // The first result is handled again after a short delay
        if (!isConfigured.getAndSet(true)) {
            // The replay passes the same isOk and code; by then the flag is true, so that pass and
            // any later call go straight through to populateUi.
            new Handler(Looper.getMainLooper()).postDelayed(() -> onBillingConnected(isOk, code), 300);
            return;
        }

        Logger.i("onInAppQueryFinished finished. Success: %s. Code: %d", isOk, code);

        // isOk is only logged, so the UI is populated whether or not the connection succeeded.
        requireActivity().runOnUiThread(this::populateUi);
    }

    private void populateUi()
    {
        binding.purchaseOfferLoading.setRefreshing(false);

        // The same trial type supplies the displayed price and the product bought, and the click
        // lambda captures it once.
        PurchaseType trial = PurchaseUtils.getTrialPurchase();
        String price = purchaseApi.getPrice(trial);

        binding.purchaseOfferHighlight.setText(getString(R.string.offer_7_days_free, price));

        binding.purchaseOfferBtn.setOnClickListener(v -> billingApiClient.makePurchase(requireActivity(), trial));
    }

    @Override
    public void onPurchased(boolean success, int code, PurchaseModel model)
    {
        if (isInactive()) {
            return;
        }

        Logger.i("onInAppPurchaseFinished finished. Purchased: %s. Response: %d. Model: %s", success, code, model);

        // Posting events, dismissing and showing toasts are done on the UI thread.
        requireActivity().runOnUiThread(() -> {
            if (success) {
                // Both events are posted before dismiss, which in turn runs onDismiss and its
                // what's-free check.
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_PURCHASES));
                EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.PURCHASE_OCCURRED, model));

                dismiss();
                return;
            }

            // Response codes 1 and 5 are not shown to the user
            if (code == 1 || code == 5) {
                Logger.i("Flow was canceled by user.");
            }
            else {
                Toast.makeText(requireContext(), getString(R.string.google_play_error), Toast.LENGTH_LONG).show();
            }

            // Every failed result is logged as an error, including the silent codes 1 and 5.
            Logger.e("Purchase error. Code: " + code);
        });
    }

    @Override
    public void onError(BillingErrorType errorType)
    {
        if (isInactive()) {
            return;
        }

        requireActivity().runOnUiThread(() -> {
            binding.purchaseOfferLoading.setRefreshing(false);

            // The toast appears only when a network is connected; offline, the spinner just stops
            // with no message.
            if (AppUtils.isNetworkConnected(requireContext())) {
                Toast.makeText(requireContext(), R.string.google_play_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // Runs on every dismiss, whether from the close button or a successful purchase, so the
        // connection does not outlive the dialog.
        billingApiClient.disconnect();

        presentWhatsFree();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Cancels any pending slide so the runnable cannot fire after destruction.
        autoSlideHandler.removeCallbacks(autoSlideRunnable);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private final Handler autoSlideHandler = new Handler();
    private final Runnable autoSlideRunnable = () -> {
        if (binding == null) {
            return;
        }

        ViewPager viewPager = binding.purchaseOfferPager;
        PagerAdapter adapter = viewPager.getAdapter();

        if (adapter == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        // Wraps around at the end: with 3 pages, item 2 goes to 0 and item 0 goes to 1. The page
        // change then fires onPageSelected, which schedules the next run.
        int nextItem = currentItem == adapter.getCount() - 1 ? 0 : currentItem + 1;

        viewPager.setCurrentItem(nextItem);
    };

    private void triggerAutoSlide()
    {
        // Removing first keeps at most one slide pending, so repeated page changes do not stack
        // timers.
        autoSlideHandler.removeCallbacks(autoSlideRunnable);
        autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
    }

    private void presentWhatsFree()
    {
        if (isInactive()) {
            return;
        }

        // Also skipped when the host BaseActivity reports isStateDisallowed.
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isStateDisallowed()) {
            return;
        }

        boolean isPremium = purchaseApi.isPremium();
        String key = PresentType.WHATS_FREE_SLIDES.getKey();
        // The key defaults to false and is set to true before presenting, so the dialog is shown
        // at most once per stored preference and never to premium users.
        if (preferenceApi.get(key, false) || isPremium) {
            return;
        }

        preferenceApi.put(key, true);
        Logger.i("Save present has been shown for key: %s", key);

        eventApi.logOnboardDismiss();

        PresentDialog.present((AppCompatActivity) requireActivity(), PresentType.WHATS_FREE_SLIDES);
    }

    private boolean isInactive()
    {
        // True when the fragment is not added, is being removed, is detached, or has saved its
        // state; callers then skip all UI work.
        return !isAdded() || isRemoving() || isDetached() || isStateSaved();
    }

    @Override
    public boolean syncDetailsOnly()
    {
        return true;
    }
}
