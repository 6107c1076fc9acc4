/*
 * Binds the layout_purchase_toolbar layout, whose root is a Material AppBarLayout, to three
 * StyledTextView children. inflate builds the tree unattached, optionally adds it to the parent,
 * and calls bind. bind looks the three ids up in a fixed order and builds the binding only if all
 * exist. The first absent one is reported by name in a NullPointerException.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutPurchaseToolbarBinding implements ViewBinding {
  /**
   * Typed as AppBarLayout so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final StyledTextView purchaseToolbarConcession;

  @NonNull
  public final StyledTextView purchaseToolbarTitle;

  @NonNull
  public final StyledTextView purchaseToolbarWhatsFree;

  private LayoutPurchaseToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull StyledTextView purchaseToolbarConcession,
      @NonNull StyledTextView purchaseToolbarTitle,
      @NonNull StyledTextView purchaseToolbarWhatsFree) {
    this.rootView = rootView;
    this.purchaseToolbarConcession = purchaseToolbarConcession;
    this.purchaseToolbarTitle = purchaseToolbarTitle;
    this.purchaseToolbarWhatsFree = purchaseToolbarWhatsFree;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; parent only informs layout parameters until the flag below adds
    // the view.
    View root = inflater.inflate(R.layout.layout_purchase_toolbar, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Order is concession, title, whats_free; with concession present and title absent, the
      // break leaves id at purchase_toolbar_title.
      id = R.id.purchase_toolbar_concession;
      StyledTextView purchaseToolbarConcession = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToolbarConcession == null) {
        break missingId;
      }

      id = R.id.purchase_toolbar_title;
      StyledTextView purchaseToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToolbarTitle == null) {
        break missingId;
      }

      id = R.id.purchase_toolbar_whats_free;
      StyledTextView purchaseToolbarWhatsFree = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToolbarWhatsFree == null) {
        break missingId;
      }

      // The AppBarLayout cast happens only after all three lookups pass; a root of another type
      // then throws ClassCastException.
      return new LayoutPurchaseToolbarBinding((AppBarLayout) rootView,
          purchaseToolbarConcession, purchaseToolbarTitle, purchaseToolbarWhatsFree);
    }
    // Looks up the resource name of the id held at the break so the message shows the missing
    // view's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
