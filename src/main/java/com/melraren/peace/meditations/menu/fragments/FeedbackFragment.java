/*
 * Feedback screen with four rows: contact support, review on the store, share the app, and cancel
 * a subscription. onCreate looks up the four services from AppServices, so they are set before
 * onCreateView and before any click. onCreateView inflates the layout, sets the title bar and back
 * button, and routes each row's click to this fragment. onClick passes the click to BaseFragment
 * first, then acts by view id.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LogCollector;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private EventApi eventApi;
    private AccountApi accountApi;
    private PurchaseApi purchaseApi;
    private ConfigApi configApi;

    @Override
    public void onClick(View v) {
        // Clicks on views other than the four rows below take no action here after this call.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.feedback_support) {
            // The support email is sent only inside the collect callback, after LogCollector has
            // run its collection.
            LogCollector.getInstance().collect(b -> AppUtils.sendSupportEmail(getContext(), accountApi, configApi));
        } else if (id == R.id.feedback_review) {
            AppUtils.openOnStore(getContext());
        } else if (id == R.id.feedback_spread) {
            AppUtils.share(requireContext(), getString(R.string.copy_link_and_share_subject));
        } else if (id == R.id.feedback_cancel) {
            // Opens the browser at the redirect URL from PurchaseApi, then logs the cancel event;
            // the event is logged whether or not the user actually cancels.
            AppUtils.followToBrowser(requireContext(), purchaseApi.getRedirectUrl());
            eventApi.logCancelSubscriptionEvent();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventApi = AppServices.get(EventApi.class);
        accountApi = AppServices.get(AccountApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        configApi = AppServices.get(ConfigApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view looked up below must exist in this layout; a missing id would return null and
        // the setOnClickListener call would throw.
        View view = inflater.inflate(R.layout.fragment_feeback, container, false);
        configBar(view, R.string.feedback);
        showBackBtn(view, BackAction.BACK);

        View support = view.findViewById(R.id.feedback_support);
        View review = view.findViewById(R.id.feedback_review);
        View spread = view.findViewById(R.id.feedback_spread);
        View cancel = view.findViewById(R.id.feedback_cancel);

        support.setOnClickListener(this);
        review.setOnClickListener(this);
        spread.setOnClickListener(this);
        cancel.setOnClickListener(this);

        return view;
    }
}
