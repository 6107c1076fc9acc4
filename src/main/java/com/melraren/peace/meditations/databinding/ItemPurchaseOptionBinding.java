/*
 * Wraps the item_purchase_option layout, a FrameLayout root holding a single title text view.
 * inflate builds the tree and hands it to bind, which looks the title up by id and either returns
 * the binding or throws with the title's resource name.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledTextView itemPurchaseOptionTitle;

  private ItemPurchaseOptionBinding(@NonNull FrameLayout rootView,
      @NonNull StyledTextView itemPurchaseOptionTitle) {
    this.rootView = rootView;
    this.itemPurchaseOptionTitle = itemPurchaseOptionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated FrameLayout rather than the parent, which
    // is the view bind casts.
    View root = inflater.inflate(R.layout.item_purchase_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // With one child there is one failure path: id can only hold the title's id when the break is
    // taken.
    missingId: {
      id = R.id.item_purchase_option_title;
      StyledTextView itemPurchaseOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOptionTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even after the title was
      // found.
      return new ItemPurchaseOptionBinding((FrameLayout) rootView, itemPurchaseOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
