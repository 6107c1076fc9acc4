/*
 * Shows a promotion screen whose header, back button and title depend on the PromoteType passed
 * through the fragment arguments. The help button always opens the store page. For
 * FROM_FINISH_VIEW, AppUtils.giveReview is called first.
 */
package com.melraren.peace.meditations.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.PromoteActivity;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;

public class PromoteFragment extends BaseFragment implements View.OnClickListener {
    private PromoteActivity.PromoteType promoteType;

    /**
     * The factory is required: onCreate reads the type from the arguments under "promote.key". A
     * fragment built with the plain constructor has no arguments bundle there.
     */
    public static PromoteFragment instance(PromoteActivity.PromoteType type) {
        PromoteFragment fragment = new PromoteFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("promote.key", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read from the arguments, which the framework keeps across recreation, so it
        // is never taken from saved state.
        promoteType = (PromoteActivity.PromoteType) getArguments().getSerializable("promote.key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promote, container, false);

        TextView titleView = view.findViewById(R.id.promote_title);

        // A type other than these two leaves the bar, back button and title as they were inflated.
        switch (promoteType) {
            case UPGRADE:
                configBar(view, R.string.upgrade_header);
                showBack(view, true);
                titleView.setText(R.string.upgrade_title);
                break;
            case FROM_FINISH_VIEW:
                configBar(view, R.string.soon_header);
                showBack(view, false);
                titleView.setText(R.string.soon_title);
                break;
        }

        view.findViewById(R.id.promote_help).setOnClickListener(this);
        return view;
    }

    @Override
    protected void onHome() {
        // Pressing home closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.promote_help) {
            // The review call runs only for FROM_FINISH_VIEW. The store is opened in both cases.
            if (promoteType == PromoteActivity.PromoteType.FROM_FINISH_VIEW) {
                AppUtils.giveReview();
            }
            AppUtils.openOnStore(getContext());
        }
    }
}
