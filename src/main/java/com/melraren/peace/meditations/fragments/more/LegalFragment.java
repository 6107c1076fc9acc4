/*
 * Shows a legal screen with a formatted info line and two rounded yellow buttons. The buttons open
 * the privacy policy and the terms in a browser through AppUtils.followToBrowser, with one click
 * switch choosing the address.
 */
package com.melraren.peace.meditations.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.Locale;

public class LegalFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal, container, false);
        configBar(view, R.string.legal);

        TextView info = view.findViewById(R.id.legal_info);
        // The misc_format string is filled with a literal value, so changing the shown text means
        // editing this line. The default locale governs any locale-dependent formatting in the
        // pattern.
        info.setText(String.format(Locale.getDefault(), getString(R.string.misc_format), "2.5.0"));

        View terms = view.findViewById(R.id.legal_terms);
        View privacy = view.findViewById(R.id.legal_privacy);

        int yellow = ContextCompat.getColor(getContext(), R.color.yellow);

        // Both buttons use the same yellow rounded background as the feedback screen's buttons.
        terms.setBackground(UIUtils.roundRect(yellow, 5, 30));
        privacy.setBackground(UIUtils.roundRect(yellow, 5, 30));

        terms.setOnClickListener(this);
        privacy.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each button ID maps to one fixed web address. Clicks on other views only reach
        // super.onClick.
        switch (v.getId()){
            case R.id.legal_privacy:
                AppUtils.followToBrowser(getContext(), "https://www.iubenda.com/privacy-policy/22577966");
                break;
            case R.id.legal_terms:
                AppUtils.followToBrowser(getContext(), "https://termsfeed.com/eula/4978a88dd275bb145622f30a772a10a1");
                break;
        }
    }
}
