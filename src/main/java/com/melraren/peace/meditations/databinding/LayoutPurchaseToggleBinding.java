/*
 * View binding for the purchase toggle layout with its left and right StyledTextViews. inflate
 * adds the layout's views straight into the given parent and then binds against that parent, so
 * the parent becomes the root. bind looks up each required child by id and throws with the
 * resource name of the first one missing.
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

public final class LayoutPurchaseToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView purchaseToggleLeft;

  @NonNull
  public final StyledTextView purchaseToggleRight;

  private LayoutPurchaseToggleBinding(@NonNull View rootView,
      @NonNull StyledTextView purchaseToggleLeft, @NonNull StyledTextView purchaseToggleRight) {
    this.rootView = rootView;
    this.purchaseToggleLeft = purchaseToggleLeft;
    this.purchaseToggleRight = purchaseToggleRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why parent is what gets
    // bound.
    inflater.inflate(R.layout.layout_purchase_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPurchaseToggleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view;
    // the left view is checked before the right.
    missingId: {
      id = R.id.purchase_toggle_left;
      StyledTextView purchaseToggleLeft = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToggleLeft == null) {
        break missingId;
      }

      id = R.id.purchase_toggle_right;
      StyledTextView purchaseToggleRight = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToggleRight == null) {
        break missingId;
      }

      return new LayoutPurchaseToggleBinding(rootView, purchaseToggleLeft, purchaseToggleRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
