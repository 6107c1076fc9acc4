/*
 * Wraps the item_purchase_offer layout, whose root is a LinearLayout, and exposes its image, title
 * and subtitle as fields. Both inflate methods end in bind, and bind can also be used on an
 * already inflated tree of the same layout. bind checks the three children in a fixed order and
 * throws naming the first one that is absent, so a returned instance never holds a null field.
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
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPurchaseOfferImage;

  @NonNull
  public final StyledTextView itemPurchaseOfferSubTitle;

  @NonNull
  public final StyledTextView itemPurchaseOfferTitle;

  private ItemPurchaseOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemPurchaseOfferImage,
      @NonNull StyledTextView itemPurchaseOfferSubTitle,
      @NonNull StyledTextView itemPurchaseOfferTitle) {
    this.rootView = rootView;
    this.itemPurchaseOfferImage = itemPurchaseOfferImage;
    this.itemPurchaseOfferSubTitle = itemPurchaseOfferSubTitle;
    this.itemPurchaseOfferTitle = itemPurchaseOfferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the LinearLayout root for bind; when a parent is given it still
    // supplies LayoutParams, and the root is added to it by hand below.
    View root = inflater.inflate(R.layout.item_purchase_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseOfferBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order is image, subtitle, title; if the subtitle and title are both missing, the
      // error names the subtitle.
      id = R.id.item_purchase_offer_image;
      ImageView itemPurchaseOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOfferImage == null) {
        break missingId;
      }

      id = R.id.item_purchase_offer_sub_title;
      StyledTextView itemPurchaseOfferSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOfferSubTitle == null) {
        break missingId;
      }

      id = R.id.item_purchase_offer_title;
      StyledTextView itemPurchaseOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOfferTitle == null) {
        break missingId;
      }

      return new ItemPurchaseOfferBinding((LinearLayout) rootView, itemPurchaseOfferImage,
          itemPurchaseOfferSubTitle, itemPurchaseOfferTitle);
    }
    // Converts the int id left by the failed step into its resource name so the exception text is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
