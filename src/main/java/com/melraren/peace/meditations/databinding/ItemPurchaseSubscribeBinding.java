/*
 * Wraps the item_purchase_subscribe layout, whose root is itself a StyledTextView with no child
 * views to look up. bind therefore only checks for null and casts the root; there is no missing-id
 * path.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseSubscribeBinding implements ViewBinding {
  @NonNull
  private final StyledTextView rootView;

  private ItemPurchaseSubscribeBinding(@NonNull StyledTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyledTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the StyledTextView itself comes back, then attached by hand when
    // requested.
    View root = inflater.inflate(R.layout.item_purchase_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseSubscribeBinding bind(@NonNull View rootView) {
    // Explicit null check, since there is no child lookup that would fail; a non-null root of
    // another view type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPurchaseSubscribeBinding((StyledTextView) rootView);
  }
}
