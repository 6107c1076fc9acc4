/*
 * Holds typed references to one inflated fragment_paywall_dialog view tree: its CoordinatorLayout
 * root and eleven child views, each in a final field. A caller gets an instance in one of two
 * ways: inflate builds the tree from the layout resource and passes it to bind, or bind is called
 * directly on a tree that already exists. bind resolves every child by ID before the private
 * constructor runs, so an instance exists only when all eleven views were found, and otherwise it
 * throws. The fields never change after construction, and they point into the same tree that
 * getRoot returns.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleView;

public final class FragmentPaywallDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree. Its type is CoordinatorLayout because bind casts the view it receives
   * to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledButton paywallDialogButton1;

  @NonNull
  public final StyledButton paywallDialogButton2;

  @NonNull
  public final StyledButton paywallDialogButton3;

  @NonNull
  public final StyledTextView paywallDialogCancelLink;

  @NonNull
  public final ImageView paywallDialogClose;

  @NonNull
  public final StyledButton paywallDialogMore;

  @NonNull
  public final StyledTextView paywallDialogOr;

  @NonNull
  public final StyledTextView paywallDialogOrBott;

  @NonNull
  public final StyledTextView paywallDialogSubTitle;

  @NonNull
  public final StyledTextView paywallDialogTitle;

  @NonNull
  public final ToggleView paywallDialogToggle;

  /**
   * Kept private so that every instance goes through the lookups in bind. It stores the arguments
   * as given and does no checks of its own.
   */
  private FragmentPaywallDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledButton paywallDialogButton1, @NonNull StyledButton paywallDialogButton2,
      @NonNull StyledButton paywallDialogButton3, @NonNull StyledTextView paywallDialogCancelLink,
      @NonNull ImageView paywallDialogClose, @NonNull StyledButton paywallDialogMore,
      @NonNull StyledTextView paywallDialogOr, @NonNull StyledTextView paywallDialogOrBott,
      @NonNull StyledTextView paywallDialogSubTitle, @NonNull StyledTextView paywallDialogTitle,
      @NonNull ToggleView paywallDialogToggle) {
    this.rootView = rootView;
    this.paywallDialogButton1 = paywallDialogButton1;
    this.paywallDialogButton2 = paywallDialogButton2;
    this.paywallDialogButton3 = paywallDialogButton3;
    this.paywallDialogCancelLink = paywallDialogCancelLink;
    this.paywallDialogClose = paywallDialogClose;
    this.paywallDialogMore = paywallDialogMore;
    this.paywallDialogOr = paywallDialogOr;
    this.paywallDialogOrBott = paywallDialogOrBott;
    this.paywallDialogSubTitle = paywallDialogSubTitle;
    this.paywallDialogTitle = paywallDialogTitle;
    this.paywallDialogToggle = paywallDialogToggle;
  }

  /**
   * Returns the root as a CoordinatorLayout, a narrower type than the View that ViewBinding
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent, and false leaves the new tree
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root that suit
    // that parent. Attaching is always refused in this call and is done by hand below when asked
    // for.
    View root = inflater.inflate(R.layout.fragment_paywall_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup. When a lookup returns null and the block is left, id
    // still holds the ID of the missing view. Lookups run in field order, and the first missing
    // view stops the rest.
    missingId: {
      id = R.id.paywall_dialog_button_1;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself. It returns null when no view matches or when rootView is not a ViewGroup. Its
      // result is cast on assignment, so a view with this ID but another class throws
      // ClassCastException.
      StyledButton paywallDialogButton1 = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogButton1 == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_button_2;
      StyledButton paywallDialogButton2 = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogButton2 == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_button_3;
      StyledButton paywallDialogButton3 = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogButton3 == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_cancel_link;
      StyledTextView paywallDialogCancelLink = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogCancelLink == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_close;
      ImageView paywallDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogClose == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_more;
      StyledButton paywallDialogMore = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogMore == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_or;
      StyledTextView paywallDialogOr = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogOr == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_or_bott;
      StyledTextView paywallDialogOrBott = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogOrBott == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_sub_title;
      StyledTextView paywallDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_title;
      StyledTextView paywallDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogTitle == null) {
        break missingId;
      }

      id = R.id.paywall_dialog_toggle;
      ToggleView paywallDialogToggle = ViewBindings.findChildViewById(rootView, id);
      if (paywallDialogToggle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a CoordinatorLayout.
      return new FragmentPaywallDialogBinding((CoordinatorLayout) rootView, paywallDialogButton1,
          paywallDialogButton2, paywallDialogButton3, paywallDialogCancelLink, paywallDialogClose,
          paywallDialogMore, paywallDialogOr, paywallDialogOrBott, paywallDialogSubTitle,
          paywallDialogTitle, paywallDialogToggle);
    }
    // Example: if paywall_dialog_close is absent, the first four lookups succeed and id holds
    // R.id.paywall_dialog_close at the break. getResourceName turns that ID into its
    // package:id/paywall_dialog_close form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
