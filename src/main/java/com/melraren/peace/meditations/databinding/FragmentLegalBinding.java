/*
 * Gives typed access to the fragment_legal layout: a LinearLayout root holding a StyledTextView
 * and two StyledButtons. inflate creates the views and calls bind. bind finds the three children
 * in a fixed order and stops at the first missing one with a NullPointerException naming it. A
 * successful bind returns an instance whose public fields and getRoot the host uses.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView legalInfo;

  /**
   * Both buttons share the StyledButton type, so only their ids, legal_privacy and legal_terms,
   * tell them apart.
   */
  @NonNull
  public final StyledButton legalPrivacy;

  @NonNull
  public final StyledButton legalTerms;

  private FragmentLegalBinding(@NonNull LinearLayout rootView, @NonNull StyledTextView legalInfo,
      @NonNull StyledButton legalPrivacy, @NonNull StyledButton legalTerms) {
    this.rootView = rootView;
    this.legalInfo = legalInfo;
    this.legalPrivacy = legalPrivacy;
    this.legalTerms = legalTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be read when
    // building the error message.
    int id;
    missingId: {
      id = R.id.legal_info;
      StyledTextView legalInfo = ViewBindings.findChildViewById(rootView, id);
      if (legalInfo == null) {
        break missingId;
      }

      id = R.id.legal_privacy;
      StyledButton legalPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (legalPrivacy == null) {
        break missingId;
      }

      // If legal_info and legal_privacy are found but legal_terms is not, this is the third break
      // and the exception names id/legal_terms.
      id = R.id.legal_terms;
      StyledButton legalTerms = ViewBindings.findChildViewById(rootView, id);
      if (legalTerms == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the lookups, which keeps the two
      // buttons from being swapped.
      return new FragmentLegalBinding((LinearLayout) rootView, legalInfo, legalPrivacy, legalTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
