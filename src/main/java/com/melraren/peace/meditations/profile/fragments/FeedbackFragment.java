/*
 * Feedback screen with four tappable rows: contact support, rate on the store, share a link, and
 * cancel the subscription. onCreate looks up its services through AppServices. onCreateView
 * inflates the layout, sets the bar title and back button, and registers this fragment as the
 * click listener of each row. onClick then routes each tap by view id. screenView reports the
 * screen as ScreenName.SUPPORT.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.profile.support.SupportActivity;
import com.melraren.peace.meditations.utils.AppUtils;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private EventApi eventApi;
    private AccountApi accountApi;
    private PurchaseApi purchaseApi;
    private ConfigApi configApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventApi = AppServices.get(EventApi.class);
        accountApi = AppServices.get(AccountApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        configApi = AppServices.get(ConfigApi.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(R.layout.fragment_feeback, container, false);
        configBar(view, R.string.feedback);
        showBackBtn(view, BackAction.BACK);

        // Each of these ids has to exist in the inflated layout, because a null result would make
        // the setOnClickListener call below throw.
        final View support = view.findViewById(R.id.feedback_support);
        final View review = view.findViewById(R.id.feedback_review);
        final View share = view.findViewById(R.id.feedback_spread);
        final View cancel = view.findViewById(R.id.feedback_cancel);

        // One shared listener serves all four rows; onClick tells them apart by view id.
        support.setOnClickListener(this);
        review.setOnClickListener(this);
        share.setOnClickListener(this);
        cancel.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first for every click, before the id dispatch; ids other
        // than these four get nothing more.
        super.onClick(v);
        final int viewId = v.getId();
        if (viewId == R.id.feedback_support) {
            startActivity(new Intent(requireContext(), SupportActivity.class));
        } else if (viewId == R.id.feedback_review) {
            AppUtils.openOnStore(getContext());
        } else if (viewId == R.id.feedback_spread) {
            AppUtils.share(requireContext(), getString(R.string.copy_link_and_share_subject));
        } else if (viewId == R.id.feedback_cancel) {
            // The browser is opened at the purchase redirect URL before the event is logged, so
            // the event marks the tap, not a completed cancellation.
            AppUtils.followToBrowser(requireContext(), purchaseApi.getRedirectUrl());
            eventApi.logCancelSubscriptionEvent();
        }
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.SUPPORT);
    }

}
