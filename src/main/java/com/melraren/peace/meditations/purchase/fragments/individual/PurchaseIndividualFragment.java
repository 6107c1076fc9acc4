/*
 * Lists individual packs the user has not yet bought, grouped under header purchase types, in a
 * three-tab pager. onCreate registers on the EventBus and copies the known purchase items.
 * onCreateView adds the tabs and posts a QueryAllPurchases job with this fragment as its Observer,
 * so the loaded purchases arrive in onChanged. onChanged stores them, syncItems rebuilds the
 * master and single groups, and refresh installs a new pager adapter over them. A
 * PURCHASE_OCCURRED event appends to the list set by onChanged and repeats the rebuild.
 */
package com.melraren.peace.meditations.purchase.fragments.individual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.jobs.purchase.QueryAllPurchases;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.databinding.FragmentPurchaseIndividualBinding;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualGroup;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualItem;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PurchaseIndividualFragment extends Hilt_PurchaseIndividualFragment implements Observer<List<PurchaseModel>> {

    @Nullable
    FragmentPurchaseIndividualBinding binding;

    private static final String PURCHASE_INDIVIDUAL_TAB = "tab";
    /**
     * True only when created through asTab(); it hides the app bar so the page can sit inside
     * another screen.
     */
    private boolean isSingleTab;

    /**
     * Cleared and refilled by syncItems, and handed by reference to each new pager adapter.
     */
    private final List<PurchaseIndividualGroup> masterItems = new LinkedList<>();
    private final List<PurchaseIndividualGroup> singleItems = new LinkedList<>();

    /**
     * A HashSet has no defined iteration order, so the group order follows the set; only the
     * children within a group are sorted.
     */
    private Set<PurchaseIndividualItem> purchaseItems;
    private List<PurchaseModel> purchaseModels;

    private JobApi jobApi;
    private AppDatabase appDatabase;

    public static PurchaseIndividualFragment asTab() {
        PurchaseIndividualFragment fragment = new PurchaseIndividualFragment();
        Bundle args = new Bundle();
        args.putBoolean(PURCHASE_INDIVIDUAL_TAB, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, the fragment's lifetime rather than its
        // view's.
        EventBus.getDefault().register(this);
        this.appDatabase = AppServices.get(AppDatabase.class);
        this.jobApi = AppServices.get(JobApi.class);

        PurchaseApi api = AppServices.get(PurchaseApi.class);
        this.purchaseItems = new HashSet<>(api.getPurchaseItems());

        // A fragment created without arguments falls back to the full-page layout.
        this.isSingleTab = getArguments() != null &&
                getArguments().getBoolean(PURCHASE_INDIVIDUAL_TAB);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the pager drop its page fragments along with the view.
        binding.purchaseIndividualPager.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentPurchaseIndividualBinding.inflate(inflater, container, false);

        if (isSingleTab) {
            binding.appBar.setVisibility(View.GONE);
        } else {
            configBar(binding.getRoot(), R.string.individual_packs);
            showBackBtn(binding.getRoot(), BackAction.BACK);
            // The concession button is wired but starts hidden.
            binding.purchaseToolbarConcession.setVisibility(View.GONE);
            binding.purchaseToolbarConcession.setOnClickListener(v -> {
                EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_CONCESSION));
            });
        }

        TabLayout tabLayout = binding.purchaseIndividualTab;

        //Tabs: Master, Daily, Singles
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_meditations));
        // Tab order has to match the adapter positions: 0 for master, 1 for daily, 2 for singles.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.daily));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.singles));

        //let's load data
        QueryAllPurchases purchases = new QueryAllPurchases(appDatabase, this);
        jobApi.postJob(purchases);

        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent<?> event) {
        Logger.i("Receive event: " + event.getCall().name());
        if (event.getCall() == PurchaseEvent.Call.PURCHASE_OCCURRED) {
            //new purchase
            //recalculate all items
            PurchaseModel model = (PurchaseModel) event.getValue();
            // Subscriptions and the all-packs product are not added, so only one-off pack
            // purchases remove items from the lists.
            if (!PurchaseType.isSub(model.getType()) &&
                    !PurchaseType.isAll(model.getProductId())) {//skip ALL PACKS
                purchaseModels.add(model);

                syncItems();
            }
        }
    }

    @Override
    public void onChanged(List<PurchaseModel> purchaseModels) {
        //purchase models was loaded
        this.purchaseModels = new ArrayList<>();
        this.purchaseModels.addAll(purchaseModels);
        Logger.i("Purchase models: %d", this.purchaseModels.size());

        //got purchase models - need to filter all purchase items
        syncItems();
    }

    private void syncItems() {
        // Clearing first makes each run replace the groups instead of appending duplicates.
        this.masterItems.clear();
        this.singleItems.clear();

        //we need to collect all headers first
        for (PurchaseIndividualItem purchaseItem : this.purchaseItems) {
            PurchaseType type = purchaseItem.getPurchaseType();
            // Only header types start a group; their children are found by findChildren.
            if (!type.isHeader()) {
                continue;
            }

            // If the header itself was bought, its whole group is omitted.
            boolean hasPurchase = PurchaseUtils.containPurchases(purchaseModels, type);
            if (hasPurchase) {
                continue;
            }

            List<PurchaseType> childrenTypes = findChildren(type);

            List<PurchaseIndividualItem> items = new LinkedList<>();
            for (PurchaseType childType : childrenTypes) {
                if (PurchaseUtils.containPurchases(purchaseModels, childType)) {
                    continue;
                }

                PurchaseIndividualItem childItem = findItem(childType);
                if (childItem != null) {
                    items.add(childItem);
                }
            }

            // A group is dropped when every child is bought or has no item. For example, a header
            // with three children, two bought and one without an item, yields nothing.
            if (items.isEmpty()) {
                continue;
            }
            // Sorting uses PurchaseIndividualItem's natural ordering.
            Collections.sort(items);

            PurchaseIndividualGroup group = new PurchaseIndividualGroup(requireContext(), purchaseItem, items);
            // A singles header sends its group to the singles tab; every other header goes to the
            // master tab.
            if (type.isSingles()) {
                singleItems.add(group);
            } else {
                masterItems.add(group);
            }
        }

        if (isAdded() && getActivity() != null) {
            // refresh is posted to the UI thread, so syncItems can be called from any thread.
            getActivity().runOnUiThread(this::refresh);
        }
    }

    private void refresh() {
        if (isAdded() && getActivity() != null) {
            // Swiping is turned off, so only tab selection changes the page.
            binding.purchaseIndividualPager.setUserInputEnabled(false);
            PurchasePagerAdapter pagerAdapter = new PurchasePagerAdapter(this, masterItems, singleItems);
            binding.purchaseIndividualPager.setAdapter(pagerAdapter);
            binding.purchaseIndividualTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    binding.purchaseIndividualPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Linear scan comparing types by identity; returns the first match, or null when no item has
     * that type.
     */
    private PurchaseIndividualItem findItem(PurchaseType type) {
        for (PurchaseIndividualItem i : purchaseItems) {
            if (i.getPurchaseType() == type) {
                return i;
            }
        }
        return null;
    }

    /**
     * Returns, in enum declaration order, every PurchaseType whose parent is the given one; a type
     * with no children gives an empty list.
     */
    private List<PurchaseType> findChildren(PurchaseType parent) {
        List<PurchaseType> res = new LinkedList<>();
        for (PurchaseType type : PurchaseType.values()) {
            if (type.getParent() == parent) {
                res.add(type);
            }
        }
        return res;
    }

    private static class PurchasePagerAdapter extends FragmentStateAdapter {

        private final List<PurchaseIndividualGroup> masters;
        private final List<PurchaseIndividualGroup> singles;

        PurchasePagerAdapter(Fragment fragment,
                             List<PurchaseIndividualGroup> masters,
                             List<PurchaseIndividualGroup> singles) {
            super(fragment);
            this.masters = masters;
            this.singles = singles;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0: {
                    // Position 0 lists master groups, position 1 passes the true flag with an
                    // empty list, and position 2 or any higher position lists single groups.
                    return PurchaseListFragment.instance(false, masters);
                }
                case 1: {
                    return PurchaseListFragment.instance(true, new ArrayList<>());
                }
                case 2:
                default: {
                    return PurchaseListFragment.instance(false, singles);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at three to match the three tabs added in onCreateView.
            return 3;
        }
    }
}
