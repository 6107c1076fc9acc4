/*
 * Holds the views of the fragment_purchase_main layout under a LinearLayout root: three
 * StyledTextViews, a LinearLayout and two nested LayoutPurchaseBtnBinding objects. inflate passes
 * the inflated root to bind, which finds the plain views by id. For the two nested entries, bind
 * finds the view by id and then builds a LayoutPurchaseBtnBinding from it. The constructor runs
 * only when every lookup succeeded; otherwise bind throws a NullPointerException naming the first
 * id not found.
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
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPurchaseMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView purchaseMainOfferEnds;

  @NonNull
  public final StyledTextView purchaseMainOther;

  @NonNull
  public final StyledTextView purchaseMainTitle;

  @NonNull
  public final LinearLayout purchaseSubscribeList;

  /**
   * Holds the binding built from the view with id purchase_subscribe_month, not the view itself;
   * the same holds for purchaseSubscribeSixMonth below.
   */
  @NonNull
  public final LayoutPurchaseBtnBinding purchaseSubscribeMonth;

  @NonNull
  public final LayoutPurchaseBtnBinding purchaseSubscribeSixMonth;

  /**
   * Private, so instances come only from bind, after both nested bindings have been built.
   */
  private FragmentPurchaseMainBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView purchaseMainOfferEnds, @NonNull StyledTextView purchaseMainOther,
      @NonNull StyledTextView purchaseMainTitle, @NonNull LinearLayout purchaseSubscribeList,
      @NonNull LayoutPurchaseBtnBinding purchaseSubscribeMonth,
      @NonNull LayoutPurchaseBtnBinding purchaseSubscribeSixMonth) {
    this.rootView = rootView;
    this.purchaseMainOfferEnds = purchaseMainOfferEnds;
    this.purchaseMainOther = purchaseMainOther;
    this.purchaseMainTitle = purchaseMainTitle;
    this.purchaseSubscribeList = purchaseSubscribeList;
    this.purchaseSubscribeMonth = purchaseSubscribeMonth;
    this.purchaseSubscribeSixMonth = purchaseSubscribeSixMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the layout is inflated without attaching and added by hand
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.purchase_main_offer_ends;
      StyledTextView purchaseMainOfferEnds = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMainOfferEnds == null) {
        break missingId;
      }

      id = R.id.purchase_main_other;
      StyledTextView purchaseMainOther = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMainOther == null) {
        break missingId;
      }

      id = R.id.purchase_main_title;
      StyledTextView purchaseMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMainTitle == null) {
        break missingId;
      }

      id = R.id.purchase_subscribe_list;
      LinearLayout purchaseSubscribeList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscribeList == null) {
        break missingId;
      }

      id = R.id.purchase_subscribe_month;
      // Looked up as a plain View and wrapped into its nested binding after the null check.
      View purchaseSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscribeMonth == null) {
        break missingId;
      }
      // Built before the six-month lookup, so any exception thrown by this bind propagates out of
      // this method directly and skips the missing-id message below.
      LayoutPurchaseBtnBinding binding_purchaseSubscribeMonth = LayoutPurchaseBtnBinding.bind(purchaseSubscribeMonth);

      id = R.id.purchase_subscribe_six_month;
      View purchaseSubscribeSixMonth = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscribeSixMonth == null) {
        break missingId;
      }
      // The same wrapping for the six-month view; both nested bindings must be built before the
      // constructor runs.
      LayoutPurchaseBtnBinding binding_purchaseSubscribeSixMonth = LayoutPurchaseBtnBinding.bind(purchaseSubscribeSixMonth);

      return new FragmentPurchaseMainBinding((LinearLayout) rootView, purchaseMainOfferEnds,
          purchaseMainOther, purchaseMainTitle, purchaseSubscribeList, binding_purchaseSubscribeMonth,
          binding_purchaseSubscribeSixMonth);
    }
    // Reached only by a break, so id is the first of the six ids whose lookup returned null; with
    // purchase_main_other and purchase_subscribe_list both absent, for example, the message names
    // purchase_main_other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
