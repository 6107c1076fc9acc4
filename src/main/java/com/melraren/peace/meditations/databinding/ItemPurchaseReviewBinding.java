/*
 * Wraps the item_purchase_review layout, a FrameLayout root with a rating bar and two text views
 * for a name and a text. inflate creates the tree and hands it to bind, which resolves the three
 * children by id in order and either builds the binding or throws with the first missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A RatingBar rather than a StyledTextView, so its value is set through RatingBar methods such
   * as setRating.
   */
  @NonNull
  public final RatingBar itemPurchaseRatingBar;

  @NonNull
  public final StyledTextView itemPurchaseReviewName;

  @NonNull
  public final StyledTextView itemPurchaseReviewText;

  private ItemPurchaseReviewBinding(@NonNull FrameLayout rootView,
      @NonNull RatingBar itemPurchaseRatingBar, @NonNull StyledTextView itemPurchaseReviewName,
      @NonNull StyledTextView itemPurchaseReviewText) {
    this.rootView = rootView;
    this.itemPurchaseRatingBar = itemPurchaseRatingBar;
    this.itemPurchaseReviewName = itemPurchaseReviewName;
    this.itemPurchaseReviewText = itemPurchaseReviewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root itself is returned and passed to bind; any
    // parent is joined by addView afterwards.
    View root = inflater.inflate(R.layout.item_purchase_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run rating bar, name, text; if the name and text are both absent, only the name's
      // id ends up in the message.
      id = R.id.item_purchase_rating_bar;
      RatingBar itemPurchaseRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRatingBar == null) {
        break missingId;
      }

      id = R.id.item_purchase_review_name;
      StyledTextView itemPurchaseReviewName = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseReviewName == null) {
        break missingId;
      }

      id = R.id.item_purchase_review_text;
      StyledTextView itemPurchaseReviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseReviewText == null) {
        break missingId;
      }

      return new ItemPurchaseReviewBinding((FrameLayout) rootView, itemPurchaseRatingBar,
          itemPurchaseReviewName, itemPurchaseReviewText);
    }
    // id still holds the value set just before the failed lookup, which getResourceName renders as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
