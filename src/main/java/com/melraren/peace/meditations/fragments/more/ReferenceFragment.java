/*
 * Shows a references screen by reading the text stored at the path from AppUtils.buildInfoPath and
 * rendering it as HTML in a TextView that scrolls itself.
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

public class ReferenceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reference, container, false);
        configBar(view, R.string.references);
        TextView referenceText = view.findViewById(R.id.reference_text);
        // ScrollingMovementMethod lets the TextView scroll long content without an enclosing
        // ScrollView.
        referenceText.setMovementMethod(new ScrollingMovementMethod());
        String info = AppUtils.readData(getContext(), AppUtils.buildInfoPath());
        referenceText.setText(Html.fromHtml(info));
        return view;
    }
}
