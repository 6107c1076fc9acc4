/*
 * Binds the concession screen's layout: a CoordinatorLayout root with a navigation frame, a
 * progress view and a refresh layout. inflate builds the tree from R.layout.activity_concession
 * and passes the root to bind. bind looks up the three children by id, stops at the first absent
 * one, and returns an immutable holder in which concessionPlane is the root itself.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class ActivityConcessionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout concessionNavigation;

  /**
   * Filled with the root view by a cast rather than a lookup, so it always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout concessionPlane;

  @NonNull
  public final View concessionProgressView;

  @NonNull
  public final SwipeRefreshLayout concessionRefresh;

  private ActivityConcessionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout concessionNavigation, @NonNull CoordinatorLayout concessionPlane,
      @NonNull View concessionProgressView, @NonNull SwipeRefreshLayout concessionRefresh) {
    this.rootView = rootView;
    this.concessionNavigation = concessionNavigation;
    this.concessionPlane = concessionPlane;
    this.concessionProgressView = concessionProgressView;
    this.concessionRefresh = concessionRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConcessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConcessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_concession, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConcessionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.concession_navigation;
      // The first check; if concession_navigation is missing, the progress view and refresh layout
      // are never looked up and the message names this id.
      FrameLayout concessionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (concessionNavigation == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after the navigation lookup has passed.
      CoordinatorLayout concessionPlane = (CoordinatorLayout) rootView;

      id = R.id.concession_progress_view;
      View concessionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (concessionProgressView == null) {
        break missingId;
      }

      // The last lookup; success here means all three children exist.
      id = R.id.concession_refresh;
      SwipeRefreshLayout concessionRefresh = ViewBindings.findChildViewById(rootView, id);
      if (concessionRefresh == null) {
        break missingId;
      }

      // The root is cast again for rootView, so two fields share one view.
      return new ActivityConcessionBinding((CoordinatorLayout) rootView, concessionNavigation,
          concessionPlane, concessionProgressView, concessionRefresh);
    }
    // Reached only through a break, so id names the failed lookup and is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
