/*
 * Shows a scrolling references screen whose text comes from a locale-dependent file rendered as
 * HTML. onCreate looks up LocaleApi from the AppServices registry, and onCreateView relies on that
 * having happened first, which the fragment lifecycle ensures. The locale chooses the path through
 * AppUtils.buildInfoPath, AppUtils.readData loads the file, and Html.fromHtml turns the markup
 * into styled text.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;

public class ReferenceFragment extends BaseFragment {

    private LocaleApi localeApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.localeApi = AppServices.get(LocaleApi.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_reference, container, false);
        configBar(root, R.string.references);

        TextView textView = root.findViewById(R.id.reference_text);
        // ScrollingMovementMethod lets the TextView scroll its own content, so long text can be
        // scrolled inside the view itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(Html.fromHtml(
                AppUtils.readData(requireContext(), AppUtils.buildInfoPath(localeApi.getLocale()))
        ));
        return root;
    }
}
