/*
 * Shows a scrollable what's-new text read from a path built from the current locale. Before the
 * text is parsed as HTML, its tab placeholders are expanded into non-breaking spaces.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.utils.AppUtils;

public class WhatNewFragment extends BaseFragment {
    /**
     * This is looked up in onCreate, and onCreateView needs it set to build the file path.
     */
    private LocaleApi localeApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeApi = AppServices.get(LocaleApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_what_new, container, false);

        configBar(view, R.string.what_new);
        showBackBtn(view, BackAction.BACK);

        TextView whatNewText = view.findViewById(R.id.what_new_text);
        // ScrollingMovementMethod lets the TextView scroll long text on its own.
        whatNewText.setMovementMethod(new ScrollingMovementMethod());
        // The path is built from the locale, so each locale reads its own file.
        String text = AppUtils.readData(requireContext(), AppUtils.buildWhatNewPath(localeApi.getLocale()));
        text = format(text);
        whatNewText.setText(Html.fromHtml(text));

        return view;
    }

    /**
     * SMALL_TAB becomes six &nbsp; entities and BIG_TAB fourteen. Entities are used rather than
     * plain spaces because Html.fromHtml collapses runs of ordinary whitespace. Neither token
     * contains the other, so the order of the two replace calls does not change the result.
     */
    private String format(String text) {
        return text
                .replace("SMALL_TAB", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .replace("BIG_TAB", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.WHATS_NEW);
    }
}
