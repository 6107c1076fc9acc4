/*
 * Wraps the item_purchase_individual_header layout and holds references to its six required child
 * views, two images, a price card and three text views, so callers read fields instead of
 * repeating lookups. Both inflate methods create the view tree and end in bind, which also accepts
 * an already inflated tree of this layout. bind resolves each child by id in a fixed order and
 * builds the instance only when every one is found; otherwise it throws with the first missing id.
 * The root is exposed through getRoot as a FrameLayout.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseIndividualHeaderBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout whose top element is another type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemPurchaseIndividualExpandIcon;

  @NonNull
  public final ImageView itemPurchaseIndividualHeaderGraphic;

  @NonNull
  public final StyledTextView itemPurchaseIndividualHeaderPrice;

  @NonNull
  public final CardView itemPurchaseIndividualHeaderPriceCard;

  @NonNull
  public final StyledTextView itemPurchaseIndividualHeaderSessions;

  @NonNull
  public final StyledTextView itemPurchaseIndividualHeaderTitle;

  private ItemPurchaseIndividualHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemPurchaseIndividualExpandIcon,
      @NonNull ImageView itemPurchaseIndividualHeaderGraphic,
      @NonNull StyledTextView itemPurchaseIndividualHeaderPrice,
      @NonNull CardView itemPurchaseIndividualHeaderPriceCard,
      @NonNull StyledTextView itemPurchaseIndividualHeaderSessions,
      @NonNull StyledTextView itemPurchaseIndividualHeaderTitle) {
    this.rootView = rootView;
    this.itemPurchaseIndividualExpandIcon = itemPurchaseIndividualExpandIcon;
    this.itemPurchaseIndividualHeaderGraphic = itemPurchaseIndividualHeaderGraphic;
    this.itemPurchaseIndividualHeaderPrice = itemPurchaseIndividualHeaderPrice;
    this.itemPurchaseIndividualHeaderPriceCard = itemPurchaseIndividualHeaderPriceCard;
    this.itemPurchaseIndividualHeaderSessions = itemPurchaseIndividualHeaderSessions;
    this.itemPurchaseIndividualHeaderTitle = itemPurchaseIndividualHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes are not turned into LayoutParams, and
   * nothing is attached.
   */
  @NonNull
  public static ItemPurchaseIndividualHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseIndividualHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToRoot stays false so inflate returns the
    // layout's own FrameLayout root instead of the parent, which is the view bind needs, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_purchase_individual_header, parent, false);
    // When attachToParent is true a parent must be supplied, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseIndividualHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.item_purchase_individual_expand_icon;
      ImageView itemPurchaseIndividualExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseIndividualExpandIcon == null) {
        break missingId;
      }

      id = R.id.item_purchase_individual_header_graphic;
      ImageView itemPurchaseIndividualHeaderGraphic = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseIndividualHeaderGraphic == null) {
        break missingId;
      }

      id = R.id.item_purchase_individual_header_price;
      StyledTextView itemPurchaseIndividualHeaderPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseIndividualHeaderPrice == null) {
        break missingId;
      }

      id = R.id.item_purchase_individual_header_price_card;
      CardView itemPurchaseIndividualHeaderPriceCard = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseIndividualHeaderPriceCard == null) {
        break missingId;
      }

      id = R.id.item_purchase_individual_header_sessions;
      StyledTextView itemPurchaseIndividualHeaderSessions = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseIndividualHeaderSessions == null) {
        break missingId;
      }

      id = R.id.item_purchase_individual_header_title;
      StyledTextView itemPurchaseIndividualHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseIndividualHeaderTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded, so each constructor argument is non-null as
      // the field annotations state.
      return new ItemPurchaseIndividualHeaderBinding((FrameLayout) rootView,
          itemPurchaseIndividualExpandIcon, itemPurchaseIndividualHeaderGraphic,
          itemPurchaseIndividualHeaderPrice, itemPurchaseIndividualHeaderPriceCard,
          itemPurchaseIndividualHeaderSessions, itemPurchaseIndividualHeaderTitle);
    }
    // Checks run in field order, so with both the price card and the title missing, the break at
    // the price card fires first and only that id's package:type/entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
