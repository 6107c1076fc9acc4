/*
 * Builds the purchase FAQ screen: onCreateView inflates the layout, sets the toolbar title and
 * back button, then fills a vertical list with six expandable question groups. Each group holds
 * one answer item, and three of the answers also carry a purchase event call that travels with the
 * text into the adapter.
 */
package com.melraren.peace.meditations.purchase.fragments;

import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.MANAGE_SUBSCRIPTIONS;
import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_CONCESSION;
import static com.melraren.peace.meditations.purchase.entity.PurchaseEvent.Call.OPEN_WHATS_NEW;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.purchase.adapter.PurchaseFAQAdapter;
import com.melraren.peace.meditations.purchase.adapter.model.FAQContentItem;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PurchaseFAQFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and its host attaches it;
        // attaching it here as well would give the view a parent twice.
        View root = inflater.inflate(R.layout.fragment_purchase_faq, container, false);

        // Configure the app toolbar
        configBar(root, R.string.upgrade_faq);
        showBackBtn(root, BackAction.BACK);

        // Configure the recycle view layout
        RecyclerView recycle = root.findViewById(R.id.faq_recycle);
        // Without a layout manager the RecyclerView lays out no rows; a linear one stacks them in
        // a single vertical column.
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));

        // Prepare the FAQ list
        List<ExpandableGroup<FAQContentItem>> groups = new LinkedList<>();
        // singletonList gives each question exactly one fixed child; this answer is paired with
        // MANAGE_SUBSCRIPTIONS.
        groups.add(new ExpandableGroup<>(getString(R.string.faq_cancel),
                Collections.singletonList(new FAQContentItem(
                        getString(R.string.faq_cancel_info),
                        MANAGE_SUBSCRIPTIONS)))
        );
        // Answers built without a call carry only their text.
        groups.add(new ExpandableGroup<>(getString(R.string.faq_forgot_cancel),
                Collections.singletonList(new FAQContentItem(
                        getString(R.string.faq_forgot_cancel_info))))
        );
        groups.add(new ExpandableGroup<>(getString(R.string.faq_lose_access),
                Collections.singletonList(new FAQContentItem(
                        getString(R.string.faq_lose_access_info))))
        );
        groups.add(new ExpandableGroup<>(getString(R.string.faq_price),
                Collections.singletonList(new FAQContentItem(
                        getString(R.string.faq_price_info))))
        );
        // The affordability answer is paired with OPEN_CONCESSION.
        groups.add(new ExpandableGroup<>(getString(R.string.faq_afford),
                Collections.singletonList(new FAQContentItem(
                        getString(R.string.faq_afford_info),
                        OPEN_CONCESSION)))
        );
        groups.add(new ExpandableGroup<>(getString(R.string.faq_new_content),
                Collections.singletonList(new FAQContentItem(
                        getString(R.string.faq_new_content_info),
                        OPEN_WHATS_NEW)))
        );

        // Setup the recycle adapter
        recycle.setAdapter(new PurchaseFAQAdapter(groups));

        return root;
    }
}
