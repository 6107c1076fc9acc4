/*
 * Binds the item_purchase_card layout, in which the CardView root doubles as purchaseCardOuter and
 * contains an inner CardView and three text views for price, period and per. inflate builds the
 * tree and bind collects the references in order. The root cast happens partway through the
 * sequence, and the first missing child id is thrown as a NullPointerException.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by id beneath the root, so unlike purchaseCardOuter it is a separate CardView.
   */
  @NonNull
  public final CardView purchaseCardInner;

  /**
   * Refers to the root card itself, the same object getRoot() returns.
   */
  @NonNull
  public final CardView purchaseCardOuter;

  @NonNull
  public final StyledTextView purchaseCardPer;

  @NonNull
  public final StyledTextView purchaseCardPeriod;

  @NonNull
  public final StyledTextView purchaseCardPrice;

  private ItemPurchaseCardBinding(@NonNull CardView rootView,
      @NonNull CardView purchaseCardInner, @NonNull CardView purchaseCardOuter,
      @NonNull StyledTextView purchaseCardPer, @NonNull StyledTextView purchaseCardPeriod,
      @NonNull StyledTextView purchaseCardPrice) {
    this.rootView = rootView;
    this.purchaseCardInner = purchaseCardInner;
    this.purchaseCardOuter = purchaseCardOuter;
    this.purchaseCardPer = purchaseCardPer;
    this.purchaseCardPeriod = purchaseCardPeriod;
    this.purchaseCardPrice = purchaseCardPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the card as the returned root. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_purchase_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    missingId: {
      // purchase_card_inner is checked first, so when it is missing the error names it before any
      // text view is looked up.
      id = R.id.purchase_card_inner;
      CardView purchaseCardInner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCardInner == null) {
        break missingId;
      }

      // The root is cast only after the inner card is found. A root that is not a CardView
      // therefore fails here with ClassCastException only when purchase_card_inner exists;
      // otherwise the missing-id error comes first.
      CardView purchaseCardOuter = (CardView) rootView;

      id = R.id.purchase_card_per;
      StyledTextView purchaseCardPer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCardPer == null) {
        break missingId;
      }

      id = R.id.purchase_card_period;
      StyledTextView purchaseCardPeriod = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCardPeriod == null) {
        break missingId;
      }

      id = R.id.purchase_card_price;
      StyledTextView purchaseCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCardPrice == null) {
        break missingId;
      }

      // rootView fills both the root and the purchaseCardOuter slots, so these two fields are one
      // object.
      return new ItemPurchaseCardBinding((CardView) rootView, purchaseCardInner, purchaseCardOuter,
          purchaseCardPer, purchaseCardPeriod, purchaseCardPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
