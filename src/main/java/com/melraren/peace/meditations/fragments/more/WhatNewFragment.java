/*
 * Shows release notes read from the path given by AppUtils.buildWhatNewPath, rendered as HTML in a
 * self-scrolling TextView after indentation placeholders are expanded.
 */
package com.melraren.peace.meditations.fragments.more;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;

public class WhatNewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_what_new, container, false);
        configBar(view, R.string.what_new);

        TextView whatNewText = view.findViewById(R.id.what_new_text);
        whatNewText.setMovementMethod(new ScrollingMovementMethod());

        String whatNew = AppUtils.readData(getContext(), AppUtils.buildWhatNewPath());
        // Placeholders are replaced before HTML parsing. Html.fromHtml collapses runs of plain
        // spaces, but &nbsp; entities survive as visible indentation.
        String formatted = format(whatNew);
        whatNewText.setText(Html.fromHtml(formatted));

        return view;
    }

    /**
     * Replaces SMALL_TAB with six &nbsp; entities and BIG_TAB with fourteen. Neither placeholder
     * name contains the other, so the order of the two replacements does not change the result.
     */
    private String format(String s) {
        return s
                .replace("SMALL_TAB", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .replace("BIG_TAB", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    }

}
