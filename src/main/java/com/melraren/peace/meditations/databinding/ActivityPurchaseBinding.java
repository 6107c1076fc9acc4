/*
 * Binds the purchase screen layout. Its CoordinatorLayout root is kept as both rootView and
 * purchasePlane, alongside two required children, the purchaseNavigation frame and the
 * purchaseRefresh layout. inflate builds R.layout.activity_purchase and hands it to bind, which
 * looks the children up in order and throws a NullPointerException naming the first one that is
 * absent.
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

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout purchaseNavigation;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout purchasePlane;

  @NonNull
  public final SwipeRefreshLayout purchaseRefresh;

  private ActivityPurchaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout purchaseNavigation, @NonNull CoordinatorLayout purchasePlane,
      @NonNull SwipeRefreshLayout purchaseRefresh) {
    this.rootView = rootView;
    this.purchaseNavigation = purchaseNavigation;
    this.purchasePlane = purchasePlane;
    this.purchaseRefresh = purchaseRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for the root's layout params; the attach step is separate, so bind always
    // receives the root whether attached or not.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.purchase_navigation;
      FrameLayout purchaseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (purchaseNavigation == null) {
        break missingId;
      }

      // The root is cast between the two lookups; a root that is not a CoordinatorLayout throws
      // ClassCastException only once purchase_navigation has been found.
      CoordinatorLayout purchasePlane = (CoordinatorLayout) rootView;

      id = R.id.purchase_refresh;
      SwipeRefreshLayout purchaseRefresh = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRefresh == null) {
        break missingId;
      }

      return new ActivityPurchaseBinding((CoordinatorLayout) rootView, purchaseNavigation,
          purchasePlane, purchaseRefresh);
    }
    // Names the first missing view, for example "com.melraren.peace.meditations:id/purchase_refresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
