/*
 * Binds the account screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_account and passes its root to bind, or a caller can pass an already inflated
 * tree straight to bind. bind looks up each required child by id, fails on the first that is
 * absent, and wraps the views in an immutable holder. The root must be a CoordinatorLayout, and
 * both rootView and accountPlane refer to that same view.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object stored in accountPlane.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout accountNavigation;

  /**
   * bind fills this with the root view itself, not with a child found by id, so no lookup can fail
   * for it.
   */
  @NonNull
  public final CoordinatorLayout accountPlane;

  @NonNull
  public final View accountProgressView;

  @NonNull
  public final SwipeRefreshLayout accountRefresh;

  @NonNull
  public final ImageView accountToolbarHome;

  @NonNull
  public final StyledTextView accountToolbarSignOut;

  @NonNull
  public final StyledTextView accountToolbarTitle;

  private ActivityAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout accountNavigation, @NonNull CoordinatorLayout accountPlane,
      @NonNull View accountProgressView, @NonNull SwipeRefreshLayout accountRefresh,
      @NonNull ImageView accountToolbarHome, @NonNull StyledTextView accountToolbarSignOut,
      @NonNull StyledTextView accountToolbarTitle) {
    this.rootView = rootView;
    this.accountNavigation = accountNavigation;
    this.accountPlane = accountPlane;
    this.accountProgressView = accountProgressView;
    this.accountRefresh = accountRefresh;
    this.accountToolbarHome = accountToolbarHome;
    this.accountToolbarSignOut = accountToolbarSignOut;
    this.accountToolbarTitle = accountToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the layout root's layout params
    // against, and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false defers attaching
    // to the step below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the fields point into the tree the caller has just added.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run in field order: if account_refresh and account_toolbar_title are both absent, the
    // break happens at account_refresh and the later ids are never examined.
    missingId: {
      id = R.id.account_navigation;
      FrameLayout accountNavigation = ViewBindings.findChildViewById(rootView, id);
      if (accountNavigation == null) {
        break missingId;
      }

      // A cast rather than a lookup: if the layout root is any other type, this throws
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout accountPlane = (CoordinatorLayout) rootView;

      id = R.id.account_progress_view;
      View accountProgressView = ViewBindings.findChildViewById(rootView, id);
      if (accountProgressView == null) {
        break missingId;
      }

      id = R.id.account_refresh;
      SwipeRefreshLayout accountRefresh = ViewBindings.findChildViewById(rootView, id);
      if (accountRefresh == null) {
        break missingId;
      }

      id = R.id.account_toolbar_home;
      ImageView accountToolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (accountToolbarHome == null) {
        break missingId;
      }

      id = R.id.account_toolbar_sign_out;
      StyledTextView accountToolbarSignOut = ViewBindings.findChildViewById(rootView, id);
      if (accountToolbarSignOut == null) {
        break missingId;
      }

      id = R.id.account_toolbar_title;
      StyledTextView accountToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast again for rootView, so two
      // fields share one view.
      return new ActivityAccountBinding((CoordinatorLayout) rootView, accountNavigation,
          accountPlane, accountProgressView, accountRefresh, accountToolbarHome,
          accountToolbarSignOut, accountToolbarTitle);
    }
    // Turns the numeric id kept from the failed step into its package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
