/*
 * Shows the base error view. When the fragment arguments hold an int under the key "error", that
 * string resource is set on the error_text view.
 */
package com.melraren.peace.meditations.fragments.meditation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;

public class ErrorFragment extends BaseFragment {

    /**
     * The resource id goes into the fragment arguments, which Android keeps across recreation of
     * the fragment.
     */
    public static ErrorFragment instance(int errorMessageRes) {
        ErrorFragment errorFragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putInt("error", errorMessageRes);
        errorFragment.setArguments(args);
        return errorFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = errorView();
        // Without the key, error_text keeps whatever text errorView provides.
        if (getArguments() != null && getArguments().containsKey("error")) {
            final int errorRes = getArguments().getInt("error");
            ((TextView) view.findViewById(R.id.error_text)).setText(errorRes);
        }
        return view;
    }
}
