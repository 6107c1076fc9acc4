/*
 * Shows a paywall page where two toggle labels switch a two-page pager between an upfront-purchase
 * page and an individual-purchase page. Swiping is turned off, so a page changes only through
 * updateViews, which also highlights the chosen toggle. The toolbar's buttons post PurchaseEvent
 * calls to the default EventBus rather than acting here. On each resume, the concession toolbar
 * item is shown or hidden according to ConcessionApi. The view fields set in onCreateView are
 * reused by updateViews and onResume, so those need the view to exist first.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.purchase.PurchaseEvent;
import com.melraren.peace.meditations.purchase.fragments.individual.PurchaseIndividualFragment;

import org.greenrobot.eventbus.EventBus;

public class PurchaseOtherFragment extends Hilt_PurchaseOtherFragment {

    TextView upfrontToggle;

    TextView individualToggle;

    ViewPager2 purchasePager;

    /**
     * Fetched once in onCreate and asked again on every resume, so the concession item's
     * visibility can change without rebuilding the view.
     */
    private ConcessionApi concessionApi;

    /**
     * The root view is kept so that handleToolbar and onResume can find toolbar items after
     * onCreateView has returned.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        concessionApi = AppServices.get(ConcessionApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_purchase_other, container, false);
        purchasePager = view.findViewById(R.id.purchase_other_pager);
        // With swiping off, the page can't drift away from the toggle highlight that updateViews
        // sets.
        purchasePager.setUserInputEnabled(false);
        PurchasePagerAdapter adapter = new PurchasePagerAdapter(this);
        purchasePager.setAdapter(adapter);
        upfrontToggle = view.findViewById(R.id.purchase_other_upfront);
        upfrontToggle.setOnClickListener(v -> {
            updateViews(Option.UPFRONT);
        });
        individualToggle = view.findViewById(R.id.purchase_pager_individual);
        individualToggle.setOnClickListener(v -> {
            updateViews(Option.INDIVIDUAL);
        });
        // The screen starts on the upfront toggle and pager page 0.
        updateViews(Option.UPFRONT);
        handleToolbar();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pager's adapter when the fragment is destroyed.
        purchasePager.setAdapter(null);
    }

    private void handleToolbar() {
        view.findViewById(R.id.purchase_toolbar_whats_free)
                .setOnClickListener(v -> {
                    EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_WHATS_FREE));
                });
        view.findViewById(R.id.purchase_toolbar_concession)
                .setOnClickListener(v -> {
                    EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_CONCESSION));
                });
    }

    /**
     * Exactly one toggle gets the filled background and white text, and the other gets plain text
     * color and no background. UPFRONT maps to page 0 and INDIVIDUAL to page 1, matching
     * createFragment's positions.
     */
    private void updateViews(Option option) {
        final boolean isUpfront = option == Option.UPFRONT;
        upfrontToggle.setTextColor(ContextCompat.getColor(requireContext(),
                isUpfront ? R.color.whiteTextColor : R.color.textColor));
        upfrontToggle.setBackground(isUpfront ? ContextCompat.getDrawable(requireContext(), R.drawable.shape_filled_btn) : null);
        individualToggle.setTextColor(ContextCompat.getColor(requireContext(),
                isUpfront ? R.color.textColor : R.color.whiteTextColor));
        individualToggle.setBackground(isUpfront ? null : ContextCompat.getDrawable(requireContext(), R.drawable.shape_filled_btn));
        purchasePager.setCurrentItem(isUpfront ? 0 : 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The item is looked up again on each resume, and the null check skips the update when the
        // layout has no such item.
        View concession = view.findViewById(R.id.purchase_toolbar_concession);
        if (concession != null) {
            concession.setVisibility(concessionApi.shouldShowConcession() ? View.VISIBLE : View.GONE);
        }
    }

    enum Option {
        UPFRONT,
        INDIVIDUAL
    }

    private static class PurchasePagerAdapter extends FragmentStateAdapter {

        PurchasePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 1 gives the individual tab, and any other position, including 0, gives the
            // upfront page.
            return position == 1
                    ? PurchaseIndividualFragment.asTab()
                    : new PurchaseUpfrontFragment();
        }

        @Override
        public int getItemCount() {
            // Two pages, one for each toggle option.
            return 2;
        }
    }
}
