/*
 * Wraps the item_purchase_individual_pack layout, whose root is a CardView, and holds that card
 * plus four text views as fields. The inflate methods build the view tree and pass it to bind,
 * which fills each text field by id lookup and throws with the first missing id in lookup order.
 * The card field and the private root are the same object: bind takes the card from the root
 * itself rather than searching for it.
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

public final class ItemPurchaseIndividualPackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as getRoot(), so changes made through either reference affect one view.
   */
  @NonNull
  public final CardView purchaseIndividualItemCard;

  @NonNull
  public final StyledTextView purchaseIndividualListDescription;

  @NonNull
  public final StyledTextView purchaseIndividualListTitle;

  @NonNull
  public final StyledTextView purchaseIndividualPriceCore;

  @NonNull
  public final StyledTextView purchaseIndividualPriceSessions;

  private ItemPurchaseIndividualPackBinding(@NonNull CardView rootView,
      @NonNull CardView purchaseIndividualItemCard,
      @NonNull StyledTextView purchaseIndividualListDescription,
      @NonNull StyledTextView purchaseIndividualListTitle,
      @NonNull StyledTextView purchaseIndividualPriceCore,
      @NonNull StyledTextView purchaseIndividualPriceSessions) {
    this.rootView = rootView;
    this.purchaseIndividualItemCard = purchaseIndividualItemCard;
    this.purchaseIndividualListDescription = purchaseIndividualListDescription;
    this.purchaseIndividualListTitle = purchaseIndividualListTitle;
    this.purchaseIndividualPriceCore = purchaseIndividualPriceCore;
    this.purchaseIndividualPriceSessions = purchaseIndividualPriceSessions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseIndividualPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseIndividualPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's CardView root, which bind needs,
    // instead of the parent; the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_purchase_individual_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseIndividualPackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is the card, so no lookup is done for it and it can never be reported missing; a
      // root that is not a CardView throws ClassCastException here before any child is checked.
      CardView purchaseIndividualItemCard = (CardView) rootView;

      id = R.id.purchase_individual_list_description;
      StyledTextView purchaseIndividualListDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIndividualListDescription == null) {
        break missingId;
      }

      id = R.id.purchase_individual_list_title;
      StyledTextView purchaseIndividualListTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIndividualListTitle == null) {
        break missingId;
      }

      id = R.id.purchase_individual_price_core;
      StyledTextView purchaseIndividualPriceCore = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIndividualPriceCore == null) {
        break missingId;
      }

      id = R.id.purchase_individual_price_sessions;
      StyledTextView purchaseIndividualPriceSessions = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIndividualPriceSessions == null) {
        break missingId;
      }

      return new ItemPurchaseIndividualPackBinding((CardView) rootView, purchaseIndividualItemCard,
          purchaseIndividualListDescription, purchaseIndividualListTitle,
          purchaseIndividualPriceCore, purchaseIndividualPriceSessions);
    }
    // Only the description, title, core price and sessions texts can lead here; the message
    // carries the resource name of whichever of them failed first in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
