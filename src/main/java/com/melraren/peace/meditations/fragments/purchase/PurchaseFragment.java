/*
 * Shows the purchase items passed in through the arguments, minus those already covered by stored
 * PurchaseRecords. onCreateView posts a QueryPurchases job that is given this fragment as an
 * Observer of record lists. onChanged then replaces localRecords, and PURCHASE_OCCURS events from
 * EventBus add single records to it. Every change rebuilds syncItems, the list shared with
 * PurchaseAdapter, and then notifies the adapter.
 */
package com.melraren.peace.meditations.fragments.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.PurchaseAdapter;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.work.QueryPurchases;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.model.event.PurchaseBus;
import com.melraren.peace.meditations.purchase.PurchaseItem;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.JobApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the purchase items that the user has not bought yet.
 *
 * #XML: fragment_purchase.xml
 */
public class PurchaseFragment extends BaseFragment implements Observer<List<PurchaseRecord>> {
    /**
     * A HashSet of the argument list, so items that are equal under PurchaseItem's equals collapse
     * into one.
     */
    private Set<PurchaseItem> purchaseItems;
    private PurchaseAdapter purchaseAdapter;

    /**
     * This is the list object last delivered to onChanged. Purchase events append to this same
     * object.
     */
    private List<PurchaseRecord> localRecords;
    /**
     * The adapter holds this exact instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<PurchaseItem> syncItems = new LinkedList<>();

    public static PurchaseFragment instance(ArrayList<PurchaseItem> purchaseItems) {
        PurchaseFragment fragment = new PurchaseFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("purchases.list.key", purchaseItems);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistering in onDestroy, so events reach the
        // fragment for its whole lifetime, even while it has no view.
        EventBus.getDefault().register(this);
        ArrayList<PurchaseItem> purchaseItems = getArguments().getParcelableArrayList("purchases.list.key");
        this.purchaseItems = new HashSet<>(purchaseItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);

        RecyclerView itemList = view.findViewById(R.id.purchase_list);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        purchaseAdapter = new PurchaseAdapter(syncItems);
        itemList.setAdapter(purchaseAdapter);

        QueryPurchases queryPurchases = new QueryPurchases(this);
        // A fresh query job is posted every time the view is created.
        AppServices.get(JobApi.class).postJob(queryPurchases);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseBus event) {
        Logger.i("Receive event: " + event.getCall().name());
        switch (event.getCall()) {
            case PURCHASE_OCCURS:
                PurchaseRecord record = (PurchaseRecord) event.getValue();
                // Subscription records and the record whose sku counts as "all" are ignored here,
                // so they do not change the list through this path.
                if (!PurchaseType.isSub(record.getType()) && !PurchaseType.isAll(record.getSku())) {
                    localRecords.add(record);
                    syncItems();
                }
                break;
        }
    }

    @Override
    public void onChanged(List<PurchaseRecord> purchaseRecords) {
        this.localRecords = purchaseRecords;
        syncItems();
    }

    /**
     * Handle purchases to filter items, which are not required to be shown to user.
     */
    private void syncItems() {
        List<PurchaseItem> updateItems = new LinkedList<>();
        for (PurchaseItem purchaseItem : purchaseItems) {
            PurchaseType purchaseType = purchaseItem.getPurchaseType();
            boolean thisHaveBought = PurchaseUtils.containPurchases(localRecords, purchaseType);
            boolean childHaveBought = false;

            // A header counts as bought only when every child type is bought. The loop stops at
            // the first unbought child with false. For example, with children A and B both bought
            // the result is true, and with only A bought it is false. A header with no children
            // stays false.
            if (purchaseType.isHeader()) {
                for (PurchaseType pt : PurchaseType.values()) {
                    if (pt.getParent() == purchaseType) {
                        childHaveBought = PurchaseUtils.containPurchases(localRecords, pt);
                        if (!childHaveBought) {
                            break;
                        }
                    }
                }
            }

            // A non-header item is hidden once its parent type is bought.
            boolean parentHaveBought = (!purchaseType.isHeader() && PurchaseUtils.containPurchases(localRecords, purchaseType.getParent()));

            if (!thisHaveBought && !parentHaveBought && !childHaveBought) {
                updateItems.add(purchaseItem);
            }

        }

        syncItems.clear();
        syncItems.addAll(updateItems);
        // The list is sorted by PurchaseItem's natural ordering.
        Collections.sort(syncItems);

        // The adapter is notified only while the fragment is attached. runOnUiThread runs the call
        // immediately when already on the main thread and posts it to the main thread otherwise.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(() -> purchaseAdapter.notifyDataSetChanged());
        }
    }
}
