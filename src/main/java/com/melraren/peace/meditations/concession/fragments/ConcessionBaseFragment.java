/*
 * Shared base for the concession screens hosted in ConcessionActivity. It fetches the concession
 * service in onCreate and offers helpers that forward fragment swaps, the header title, the back
 * button and progress changes to the host activity. Each helper does nothing when the fragment is
 * not attached. Subclasses report the same low-income screen view and hide the keyboard when their
 * view is torn down.
 */
package com.melraren.peace.meditations.concession.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.concession.ConcessionActivity;
import com.melraren.peace.meditations.utils.UiUtils;

public abstract class ConcessionBaseFragment extends BaseFragment {
    /**
     * Set in onCreate, so it is null before that callback has run.
     */
    protected ConcessionApi concessionApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        concessionApi = AppServices.get(ConcessionApi.class);
    }

    public boolean hasApplicationSent() {
        // Subclasses that need this query must override it, because the base version always
        // throws.
        throw new IllegalMonitorStateException("Impl. required.");
    }

    protected void updateFragment(Fragment fragment) {
        // Guards against calls after detach, when getActivity() returns null; the cast assumes the
        // host is a ConcessionActivity.
        if (isAdded() && getActivity() != null) {
            ((ConcessionActivity) getActivity()).updateFragment(fragment);
        }
    }

    protected void addFragment(Fragment fragment) {
        if (isAdded() && getActivity() != null) {
            ((ConcessionActivity) getActivity()).addFragment(fragment);
        }
    }

    protected void updateTitle(String title) {
        if (isAdded() && getActivity() != null) {
            ((ConcessionActivity) getActivity()).setHeaderTitle(title);
        }
    }

    protected void showHideBackButton(boolean show) {
        if (isAdded() && getActivity() != null) {
            ConcessionActivity activity = (ConcessionActivity) getActivity();
            if (show) activity.showHeaderBackBtn();
            else activity.hideHeaderBackBtn();
        }
    }

    protected void showProgress(boolean progress) {
        // Same attach check as the other helpers, resolved into a nullable local before use.
        ConcessionActivity activity = isAdded() && getActivity() != null
                ? (ConcessionActivity) getActivity()
                : null;
        if (activity != null) {
            activity.showProgress(progress);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UiUtils.hideKeyboard(getActivity());
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.LOW_INCOME);
    }
}
