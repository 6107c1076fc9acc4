/*
 * Binds the item_valid_purchase layout, a LinearLayout root with status and title text views, to
 * two typed fields. inflate creates the tree and passes it to bind, which looks up both ids and
 * throws naming the first that is missing.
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

public final class ItemValidPurchaseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final StyledTextView validPurchaseStatus;

  public final StyledTextView validPurchaseTitle;

  /**
   * Private, so every instance has passed bind's lookups and holds two non-null text views.
   */
  private ItemValidPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView validPurchaseStatus, @NonNull StyledTextView validPurchaseTitle) {
    this.rootView = rootView;
    this.validPurchaseStatus = validPurchaseStatus;
    this.validPurchaseTitle = validPurchaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValidPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValidPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; attaching is done manually below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_valid_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValidPurchaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Status is looked up before title, so a layout lacking both reports the status id.
    missingId: {
      id = R.id.valid_purchase_status;
      StyledTextView validPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (validPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.valid_purchase_title;
      StyledTextView validPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (validPurchaseTitle == null) {
        break missingId;
      }

      // The LinearLayout cast only happens once both children are found; a root of another type
      // throws ClassCastException here.
      return new ItemValidPurchaseBinding((LinearLayout) rootView, validPurchaseStatus,
          validPurchaseTitle);
    }
    // id holds the failed lookup, and its resource name makes the exception message point at the
    // layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
