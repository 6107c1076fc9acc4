/*
 * Binds the promote screen layout: a LinearLayout root, kept both as rootView and as promotePlane,
 * and a required FrameLayout, promoteNavigation. inflate builds R.layout.activity_promote and
 * passes it to bind, which checks for the frame first and throws a NullPointerException with its
 * resource name if it is absent.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class ActivityPromoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout promoteNavigation;

  /**
   * Filled from the root in bind, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout promotePlane;

  private ActivityPromoteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout promoteNavigation, @NonNull LinearLayout promotePlane) {
    this.rootView = rootView;
    this.promoteNavigation = promoteNavigation;
    this.promotePlane = promotePlane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent by hand, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promote_navigation;
      FrameLayout promoteNavigation = ViewBindings.findChildViewById(rootView, id);
      if (promoteNavigation == null) {
        break missingId;
      }

      // Taken from the root after the lookup, so a missing promote_navigation is reported before a
      // wrong root type could raise ClassCastException.
      LinearLayout promotePlane = (LinearLayout) rootView;

      return new ActivityPromoteBinding((LinearLayout) rootView, promoteNavigation, promotePlane);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
