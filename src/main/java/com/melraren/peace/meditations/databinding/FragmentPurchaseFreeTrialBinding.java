/*
 * Holds the five child views of the fragment_purchase_free_trial layout, which has a LinearLayout
 * root: three StyledTextViews, an ImageView and a StyledButton. inflate turns the layout into
 * views and passes the root to bind. bind finds the five children in field order and builds the
 * binding only when all are present, so each field is non-null. A missing child makes bind throw a
 * NullPointerException with the resource name of the first one not found.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPurchaseFreeTrialBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it
   * receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView freeTrialOfferEnds;

  @NonNull
  public final StyledTextView freeTrialOther;

  @NonNull
  public final ImageView freeTrialPoster;

  @NonNull
  public final StyledTextView freeTrialPrice;

  @NonNull
  public final StyledButton freeTrialRedeemBtn;

  /**
   * Only bind calls this private constructor, and only after all five lookups returned non-null
   * views.
   */
  private FragmentPurchaseFreeTrialBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView freeTrialOfferEnds, @NonNull StyledTextView freeTrialOther,
      @NonNull ImageView freeTrialPoster, @NonNull StyledTextView freeTrialPrice,
      @NonNull StyledButton freeTrialRedeemBtn) {
    this.rootView = rootView;
    this.freeTrialOfferEnds = freeTrialOfferEnds;
    this.freeTrialOther = freeTrialOther;
    this.freeTrialPoster = freeTrialPoster;
    this.freeTrialPrice = freeTrialPrice;
    this.freeTrialRedeemBtn = freeTrialRedeemBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchase_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseFreeTrialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the last id tried, so breaking out names the view whose lookup just returned
    // null; if free_trial_price is missing, for example, the message names it even when
    // free_trial_redeem_btn is missing too.
    missingId: {
      id = R.id.free_trial_offer_ends;
      StyledTextView freeTrialOfferEnds = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialOfferEnds == null) {
        break missingId;
      }

      id = R.id.free_trial_other;
      StyledTextView freeTrialOther = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialOther == null) {
        break missingId;
      }

      id = R.id.free_trial_poster;
      ImageView freeTrialPoster = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialPoster == null) {
        break missingId;
      }

      id = R.id.free_trial_price;
      StyledTextView freeTrialPrice = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialPrice == null) {
        break missingId;
      }

      id = R.id.free_trial_redeem_btn;
      StyledButton freeTrialRedeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialRedeemBtn == null) {
        break missingId;
      }

      return new FragmentPurchaseFreeTrialBinding((LinearLayout) rootView, freeTrialOfferEnds,
          freeTrialOther, freeTrialPoster, freeTrialPrice, freeTrialRedeemBtn);
    }
    // Reached only through a break; the message is the fixed prefix followed by the full resource
    // name of the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
