/*
 * Shows one promotion screen whose header, title and back action depend on a PromoteType, which
 * instance() places in the arguments and onCreate reads back. For both types the review button
 * opens the store listing. For FINISH_REVIEW it first records the review through ConfigApi.
 */
package com.melraren.peace.meditations.promote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.promote.PromoteActivity;
import com.melraren.peace.meditations.utils.AppUtils;

public class PromoteFragment extends BaseFragment implements View.OnClickListener {

    private ConfigApi configApi;
    private PromoteActivity.PromoteType promoteType;

    /**
     * Puts the type in the arguments rather than a field, because Android rebuilds fragments from
     * their arguments when it recreates them.
     */
    public static PromoteFragment instance(PromoteActivity.PromoteType promoteType) {
        PromoteFragment fragment = new PromoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PromoteActivity.PROMOTE_TYPE, promoteType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configApi = AppServices.get(ConfigApi.class);
        Bundle bundle = getArguments();

        // With no arguments at all, the type falls back to POST_UPGRADE.
        if (bundle != null) {
            promoteType = (PromoteActivity.PromoteType) bundle.getSerializable(PromoteActivity.PROMOTE_TYPE);
        } else {
            promoteType = PromoteActivity.PromoteType.POST_UPGRADE;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_promote, container, false);
        TextView textView = root.findViewById(R.id.promote_title);

        switch (promoteType) {
            // FINISH_REVIEW uses the soon_* strings with a back action, while POST_UPGRADE uses
            // the upgrade strings with a close action.
            case FINISH_REVIEW:
                configBar(root, R.string.soon_header);
                showBackBtn(root, BackAction.BACK);
                textView.setText(R.string.soon_title);
                break;

            case POST_UPGRADE:
                configBar(root, R.string.upgrade_header);
                showBackBtn(root, BackAction.CLOSE);
                textView.setText(R.string.upgrade_title);
                break;
        }
        View reviewBtn = root.findViewById(R.id.promote_leave_review);
        reviewBtn.setOnClickListener(v -> {
            if (promoteType == PromoteActivity.PromoteType.FINISH_REVIEW) {
                // The review is recorded when the button is tapped, before the store opens,
                // whether or not a review is actually written.
                configApi.setReviewGiven();
            }
            AppUtils.openOnStore(requireContext());
        });
        return root;
    }

    @Override
    protected void onHome() {
        // Does nothing if the fragment is no longer attached to an activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().finish();
    }
}
