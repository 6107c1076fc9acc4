/*
 * Hosts a two-page ViewPager2 that only two toggle labels can switch. Page 0 is
 * PurchaseUpfrontFragment and page 1 is the tab form of PurchaseIndividualFragment. updateViews
 * keeps the toggle highlight and the pager page in step, and onCreateView starts it on UPFRONT.
 * The toolbar buttons post the same what's-free and concession events as the main paywall.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_CONCESSION;
import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_WHATS_FREE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.fragments.individual.PurchaseIndividualFragment;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PurchaseOtherFragment extends Hilt_PurchaseOtherFragment {

    /**
     * Assigned in onCreateView; updateViews, handleToolbar and onDestroy all rely on these being
     * set.
     */
    View view;
    ViewPager2 purchasePager;

    TextView upfrontToggle;
    TextView individualToggle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_purchase_other, container, false);
        purchasePager = view.findViewById(R.id.purchase_other_pager);
        // Swiping is disabled so the page can change only through the toggles; otherwise the
        // highlight and the page could disagree.
        purchasePager.setUserInputEnabled(false);
        // The adapter is given this fragment, so FragmentStateAdapter manages the pages through
        // this fragment's child FragmentManager and lifecycle.
        purchasePager.setAdapter(new PurchasePagerAdapter(this));

        upfrontToggle = view.findViewById(R.id.purchase_other_upfront);
        upfrontToggle.setOnClickListener(v -> updateViews(Option.UPFRONT));

        individualToggle = view.findViewById(R.id.purchase_pager_individual);
        individualToggle.setOnClickListener(v -> updateViews(Option.INDIVIDUAL));

        // Sets the starting state, with the upfront toggle highlighted and page 0 shown.
        updateViews(Option.UPFRONT);
        handleToolbar();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter, which holds a reference to this fragment, from the pager.
        purchasePager.setAdapter(null);
    }

    /**
     * Highlights exactly one toggle with white text and the filled drawable, and gives the other
     * the normal text colour with no background. For example, INDIVIDUAL gives isUpfront false, so
     * individual is filled, upfront is plain, and page 1 is shown.
     */
    private void updateViews(Option option) {
        boolean isUpfront = option == Option.UPFRONT;

        upfrontToggle.setTextColor(ContextCompat.getColor(requireContext(), isUpfront ? R.color.whiteTextColor : R.color.textColor));
        upfrontToggle.setBackground(isUpfront ? ContextCompat.getDrawable(requireContext(), R.drawable.shape_filled_btn) : null);

        individualToggle.setTextColor(ContextCompat.getColor(requireContext(), isUpfront ? R.color.textColor : R.color.whiteTextColor));
        individualToggle.setBackground(isUpfront ? null : ContextCompat.getDrawable(requireContext(), R.drawable.shape_filled_btn));
        // These indices must match createFragment: 0 is upfront and 1 is individual.
        purchasePager.setCurrentItem(isUpfront ? 0 : 1);
    }

    /**
     * Static, so it holds no reference to the outer fragment beyond the parent passed in.
     */
    private static class PurchasePagerAdapter extends FragmentStateAdapter {

        PurchasePagerAdapter(Fragment parent) {
            super(parent);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position other than 1 falls through to the upfront page; with a count of 2, only
            // position 0 does.
            if (position == 1) {
                return PurchaseIndividualFragment.asTab();
            }
            return new PurchaseUpfrontFragment();
        }

        @Override
        public int getItemCount() {
            // Must stay 2 to match the two Option values and the page indices that updateViews
            // uses.
            return 2;
        }
    }

    private void handleToolbar() {
        view.findViewById(R.id.purchase_toolbar_whats_free).setOnClickListener(v ->
                EventBus.getDefault().post(new PurchaseEvent<>(OPEN_WHATS_FREE)));
        view.findViewById(R.id.purchase_toolbar_concession).setOnClickListener(v ->
                EventBus.getDefault().post(new PurchaseEvent<>(OPEN_CONCESSION)));
    }

    /**
     * Selects which toggle is highlighted and which pager page is shown.
     */
    enum Option {
        UPFRONT,
        INDIVIDUAL
    }
}
