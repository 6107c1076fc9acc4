/*
 * Holds typed references to six tier text views of the layout_low_income_btns layout, whose views
 * are inflated straight into a caller's parent rather than under a root of their own. inflate adds
 * the layout's children to the given parent and hands that same parent to bind. bind looks up each
 * tier id in a fixed order and either returns a binding holding all six or throws a
 * NullPointerException naming the first absent id. Because the stored root is the parent passed
 * in, getRoot returns a view group the caller already owns.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutLowIncomeBtnsBinding implements ViewBinding {
  /**
   * Plain View rather than a specific layout type; after inflate it is the caller's parent, not a
   * view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView lowIncomeBtnTier1;

  @NonNull
  public final StyledTextView lowIncomeBtnTier2;

  @NonNull
  public final StyledTextView lowIncomeBtnTier3;

  @NonNull
  public final StyledTextView lowIncomeBtnTier4;

  @NonNull
  public final StyledTextView lowIncomeBtnTier5;

  @NonNull
  public final StyledTextView lowIncomeBtnTier6;

  private LayoutLowIncomeBtnsBinding(@NonNull View rootView,
      @NonNull StyledTextView lowIncomeBtnTier1, @NonNull StyledTextView lowIncomeBtnTier2,
      @NonNull StyledTextView lowIncomeBtnTier3, @NonNull StyledTextView lowIncomeBtnTier4,
      @NonNull StyledTextView lowIncomeBtnTier5, @NonNull StyledTextView lowIncomeBtnTier6) {
    this.rootView = rootView;
    this.lowIncomeBtnTier1 = lowIncomeBtnTier1;
    this.lowIncomeBtnTier2 = lowIncomeBtnTier2;
    this.lowIncomeBtnTier3 = lowIncomeBtnTier3;
    this.lowIncomeBtnTier4 = lowIncomeBtnTier4;
    this.lowIncomeBtnTier5 = lowIncomeBtnTier5;
    this.lowIncomeBtnTier6 = lowIncomeBtnTier6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLowIncomeBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails fast with the argument
    // name before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent itself
    // is the view passed to bind.
    inflater.inflate(R.layout.layout_low_income_btns, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLowIncomeBtnsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Lookups run tier 1 to tier 6; with tiers 1 and 2 found and tier 3 absent, id still holds
      // low_income_btn_tier_3 when the block is left, and that is the name reported.
      id = R.id.low_income_btn_tier_1;
      StyledTextView lowIncomeBtnTier1 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier1 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_2;
      StyledTextView lowIncomeBtnTier2 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier2 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_3;
      StyledTextView lowIncomeBtnTier3 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier3 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_4;
      StyledTextView lowIncomeBtnTier4 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier4 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_5;
      StyledTextView lowIncomeBtnTier5 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier5 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_6;
      StyledTextView lowIncomeBtnTier6 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier6 == null) {
        break missingId;
      }

      return new LayoutLowIncomeBtnsBinding(rootView, lowIncomeBtnTier1, lowIncomeBtnTier2,
          lowIncomeBtnTier3, lowIncomeBtnTier4, lowIncomeBtnTier5, lowIncomeBtnTier6);
    }
    // Reached only by a break, so id is the resource id of the missing view; getResourceName turns
    // it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
