/*
 * Shows a legal screen with a version line and rows linking to the terms and privacy pages. The
 * fragment is the click listener for both rows, and onClick picks the page to open in a browser by
 * view id.
 */
package com.melraren.peace.meditations.menu.fragments;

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
   public void onClick(View view) {
      // BaseFragment's onClick runs first; the id then decides which page opens, and any other id
      // opens nothing.
      super.onClick(view);
      int itemId = view.getId();

      if (itemId == R.id.legal_terms) {
         AppUtils.followToBrowser(getContext(), "https://termsfeed.com/eula/4978a88dd275bb145622f30a772a10a1");
      }
      else if (itemId == R.id.legal_privacy) {
         AppUtils.followToBrowser(getContext(), "https://www.iubenda.com/privacy-policy/22577966");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View fragment = inflater.inflate(R.layout.fragment_legal, container, false);
      configBar(fragment, R.string.legal);
      showBackBtn(fragment, BackAction.BACK);

      TextView version = fragment.findViewById(R.id.legal_info);
      // The version text is built from a format resource with a fixed string argument.
      version.setText(getString(R.string.misc_format, "5.14.1"));

      View termsView = fragment.findViewById(R.id.legal_terms);
      View privacyView = fragment.findViewById(R.id.legal_privacy);

      termsView.setOnClickListener(this);
      privacyView.setOnClickListener(this);

      // The privacy row is hidden, so only the terms row can be tapped, though both keep the
      // listener.
      privacyView.setVisibility(View.GONE);

      return fragment;
   }
}
