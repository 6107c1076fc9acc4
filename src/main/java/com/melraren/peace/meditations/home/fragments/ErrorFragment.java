/*
 * Fragment that shows an error view, with a message taken from a string resource id passed through
 * the fragment arguments.
 */
package com.melraren.peace.meditations.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;

public class ErrorFragment extends BaseFragment {

    private static final String ERROR_KEY = "error";

    /**
     * Stores the resource id in the arguments under ERROR_KEY, which the framework keeps when the
     * fragment is recreated.
     */
    public static ErrorFragment instance(@StringRes int error) {
        final ErrorFragment fragment = new ErrorFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(ERROR_KEY, error);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = errorView();

        // Without arguments or without the key, the message text from errorView() is left
        // unchanged; applyErrorHandler runs in either case.
        if (getArguments() != null && getArguments().containsKey(ERROR_KEY)) {
            ((TextView) view.findViewById(R.id.error_message)).setText(getArguments().getInt(ERROR_KEY));
        }

        applyErrorHandler(view);
        return view;
    }
}
