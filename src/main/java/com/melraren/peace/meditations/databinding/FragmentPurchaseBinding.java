/*
 * Holds typed references to the views of the fragment_purchase layout, which has a LinearLayout
 * root. Either inflate overload inflates that layout and hands its root to bind. bind looks up
 * each of the sixteen child views by id in a fixed order and only then calls the private
 * constructor, so every public field is set and non-null once an instance exists. If any lookup
 * fails, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding. The fields are final, so a binding keeps pointing at the views of the one
 * hierarchy it was built from.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPurchaseBinding implements ViewBinding {
  /**
   * The root that bind received, kept as a LinearLayout because bind casts it to that type;
   * getRoot returns it, and it is the view inflate adds to the parent when asked.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields below are final and assigned only by the constructor, which bind calls after
   * every lookup has succeeded, so none of them is null on a constructed binding.
   */
  @NonNull
  public final MaterialCardView purchaseBottomSection;

  @NonNull
  public final RecyclerView purchaseContentList;

  @NonNull
  public final StyledButton purchaseFreeTrialBtn;

  @NonNull
  public final StyledTextView purchaseFreeTrialOfferEnds;

  @NonNull
  public final StyledTextView purchaseFreeTrialTitle;

  @NonNull
  public final LinearLayout purchaseFreeTrialView;

  @NonNull
  public final StyledTextView purchaseOfferEnds;

  @NonNull
  public final StyledTextView purchaseOfferTitle;

  @NonNull
  public final StyledTextView purchaseOptionsLabel;

  @NonNull
  public final RecyclerView purchaseOptionsRecycle;

  @NonNull
  public final TabLayout purchaseOptionsTab;

  @NonNull
  public final ImageView purchasePoster;

  @NonNull
  public final StyledButton purchaseRegularBtn;

  @NonNull
  public final LinearLayout purchaseRegularView;

  @NonNull
  public final ImageView toolbarClose;

  @NonNull
  public final StyledTextView toolbarTitle;

  /**
   * Private, so bind is the only way to create a binding; it stores each argument as given, and
   * the parameter order matches the call at the end of bind.
   */
  private FragmentPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView purchaseBottomSection, @NonNull RecyclerView purchaseContentList,
      @NonNull StyledButton purchaseFreeTrialBtn,
      @NonNull StyledTextView purchaseFreeTrialOfferEnds,
      @NonNull StyledTextView purchaseFreeTrialTitle, @NonNull LinearLayout purchaseFreeTrialView,
      @NonNull StyledTextView purchaseOfferEnds, @NonNull StyledTextView purchaseOfferTitle,
      @NonNull StyledTextView purchaseOptionsLabel, @NonNull RecyclerView purchaseOptionsRecycle,
      @NonNull TabLayout purchaseOptionsTab, @NonNull ImageView purchasePoster,
      @NonNull StyledButton purchaseRegularBtn, @NonNull LinearLayout purchaseRegularView,
      @NonNull ImageView toolbarClose, @NonNull StyledTextView toolbarTitle) {
    this.rootView = rootView;
    this.purchaseBottomSection = purchaseBottomSection;
    this.purchaseContentList = purchaseContentList;
    this.purchaseFreeTrialBtn = purchaseFreeTrialBtn;
    this.purchaseFreeTrialOfferEnds = purchaseFreeTrialOfferEnds;
    this.purchaseFreeTrialTitle = purchaseFreeTrialTitle;
    this.purchaseFreeTrialView = purchaseFreeTrialView;
    this.purchaseOfferEnds = purchaseOfferEnds;
    this.purchaseOfferTitle = purchaseOfferTitle;
    this.purchaseOptionsLabel = purchaseOptionsLabel;
    this.purchaseOptionsRecycle = purchaseOptionsRecycle;
    this.purchaseOptionsTab = purchaseOptionsTab;
    this.purchasePoster = purchasePoster;
    this.purchaseRegularBtn = purchaseRegularBtn;
    this.purchaseRegularView = purchaseRegularView;
    this.toolbarClose = toolbarClose;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implements ViewBinding with a covariant LinearLayout return type, so callers need no cast to
   * reach the root's LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root gets no layout params from a
    // parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the inflater can build the root's
    // layout params from the parent while still returning the layout's own root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the view is added before bind runs, so a later bind failure leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the id
    // that was not found; the return at the end is reached only when all sixteen lookups
    // succeeded.
    missingId: {
      // Lookups run in this order, and only the first missing view in this order is reported; with
      // both purchase_poster and toolbar_title absent, for example, the message names
      // purchase_poster.
      id = R.id.purchase_bottom_section;
      MaterialCardView purchaseBottomSection = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBottomSection == null) {
        break missingId;
      }

      id = R.id.purchase_content_list;
      RecyclerView purchaseContentList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContentList == null) {
        break missingId;
      }

      id = R.id.purchase_free_trial_btn;
      StyledButton purchaseFreeTrialBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseFreeTrialBtn == null) {
        break missingId;
      }

      id = R.id.purchase_free_trial_offer_ends;
      StyledTextView purchaseFreeTrialOfferEnds = ViewBindings.findChildViewById(rootView, id);
      if (purchaseFreeTrialOfferEnds == null) {
        break missingId;
      }

      id = R.id.purchase_free_trial_title;
      StyledTextView purchaseFreeTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseFreeTrialTitle == null) {
        break missingId;
      }

      id = R.id.purchase_free_trial_view;
      LinearLayout purchaseFreeTrialView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseFreeTrialView == null) {
        break missingId;
      }

      id = R.id.purchase_offer_ends;
      StyledTextView purchaseOfferEnds = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferEnds == null) {
        break missingId;
      }

      id = R.id.purchase_offer_title;
      StyledTextView purchaseOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferTitle == null) {
        break missingId;
      }

      id = R.id.purchase_options_label;
      StyledTextView purchaseOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsLabel == null) {
        break missingId;
      }

      id = R.id.purchase_options_recycle;
      RecyclerView purchaseOptionsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsRecycle == null) {
        break missingId;
      }

      id = R.id.purchase_options_tab;
      TabLayout purchaseOptionsTab = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsTab == null) {
        break missingId;
      }

      id = R.id.purchase_poster;
      ImageView purchasePoster = ViewBindings.findChildViewById(rootView, id);
      if (purchasePoster == null) {
        break missingId;
      }

      id = R.id.purchase_regular_btn;
      StyledButton purchaseRegularBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRegularBtn == null) {
        break missingId;
      }

      id = R.id.purchase_regular_view;
      LinearLayout purchaseRegularView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRegularView == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      ImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      StyledTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when every child was found.
      return new FragmentPurchaseBinding((LinearLayout) rootView, purchaseBottomSection,
          purchaseContentList, purchaseFreeTrialBtn, purchaseFreeTrialOfferEnds,
          purchaseFreeTrialTitle, purchaseFreeTrialView, purchaseOfferEnds, purchaseOfferTitle,
          purchaseOptionsLabel, purchaseOptionsRecycle, purchaseOptionsTab, purchasePoster,
          purchaseRegularBtn, purchaseRegularView, toolbarClose, toolbarTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate and bind either get a binding
    // with every field set or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
