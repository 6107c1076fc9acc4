/*
 * Shows the legal screen: an info line, a terms entry that opens an external page in a browser,
 * and a privacy entry. Both entries share one click listener. onClick picks the page to open from
 * the clicked view's id.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.utils.AppUtils;

public class LegalFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_legal, container, false);
        configBar(root, R.string.legal);
        showBackBtn(root, BackAction.BACK);

        TextView version = root.findViewById(R.id.legal_info);
        // The info line is a fixed string formatted through the misc_format resource.
        version.setText(getString(R.string.misc_format,
                                  "6.10.0"));

        View terms = root.findViewById(R.id.legal_terms);
        View privacy = root.findViewById(R.id.legal_privacy);
        terms.setOnClickListener(this);
        privacy.setOnClickListener(this);

        // The privacy listener is attached but the view is hidden, so that branch of onClick
        // cannot fire while it stays GONE.
        privacy.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, before the id checks. Clicks on any other id
        // do nothing more here.
        super.onClick(v);

        if (v.getId() == R.id.legal_terms) {
                AppUtils.followToBrowser(getContext(),
                                         "https://termsfeed.com/eula/EULA_ID");
        } else if (v.getId() == R.id.legal_privacy) {
                AppUtils.followToBrowser(getContext(),
                                         "https://www.iubenda.com/privacy-policy/POLICY_ID");
        }
    }
}
