/*
 * Shows an invitation to review with an accept view and a decline text. Accepting turns the text
 * into a thanks label and starts a review request, which finishes the activity once its result
 * arrives. Declining goes back.
 */
package com.melraren.peace.meditations.promote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;

public class ConcessionReviewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_concession_review, container, false);
        View view = root.findViewById(R.id.concession_review);
        TextView textView = root.findViewById(R.id.concession_review_no);
        view.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            // Clearing the listener stops the thanks label from triggering back navigation while
            // the request runs.
            textView.setOnClickListener(null);
            textView.setText(R.string.thanks);
            review();
        });
        textView.setOnClickListener(v -> onBaseBackPressed());
        return root;
    }

    private void review() {
        AppUtils.requestReview(getActivity(), result -> {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            getActivity().finish();
        });
    }
}
