/*
 * Builds a premium upgrade screen: it inflates the research layout, passes the view to the
 * base-class helpers configBar and showBackBtn with the premium title and back action, then fills
 * the text view with a string that inserts a fixed project name.
 */
package com.melraren.peace.meditations.purchase.fragments.promo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;

public class ResearchUpgradeFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_upgrade_research, container, false);
    configBar(view, R.string.premium);
    showBackBtn(view, BackAction.BACK);

    ((TextView)view.findViewById(R.id.research_upgrade_text))
    .setText(getString(R.string.research_upgrade, "Mindfulness Research Project"));

    return view;
  }
}
