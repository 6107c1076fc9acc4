/*
 * Binds the layout_purchase_btn layout, a FrameLayout root holding a StyledButton and a
 * StyledTextView. inflate creates the view tree unattached, adds it to a parent only when asked,
 * and passes the root to bind. bind requires both child ids and otherwise throws a
 * NullPointerException naming the first missing one.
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
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutPurchaseBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledButton purchaseActionBtn;

  @NonNull
  public final StyledTextView purchaseActionOffer;

  private LayoutPurchaseBtnBinding(@NonNull FrameLayout rootView,
      @NonNull StyledButton purchaseActionBtn, @NonNull StyledTextView purchaseActionOffer) {
    this.rootView = rootView;
    this.purchaseActionBtn = purchaseActionBtn;
    this.purchaseActionOffer = purchaseActionOffer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only for layout parameters here; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.layout_purchase_btn, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The button is checked first, so if both views are absent the message names
      // purchase_action_btn.
      id = R.id.purchase_action_btn;
      StyledButton purchaseActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseActionBtn == null) {
        break missingId;
      }

      id = R.id.purchase_action_offer;
      StyledTextView purchaseActionOffer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseActionOffer == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-id error.
      return new LayoutPurchaseBtnBinding((FrameLayout) rootView, purchaseActionBtn,
          purchaseActionOffer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
