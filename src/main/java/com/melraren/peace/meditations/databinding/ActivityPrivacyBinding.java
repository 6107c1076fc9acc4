/*
 * Binds the privacy screen layout, a CoordinatorLayout root with one required FrameLayout,
 * privacyNavigation. bind takes the root as privacyMain, looks up the navigation frame by ID, and
 * either returns a binding or throws a NullPointerException naming the absent view. inflate feeds
 * bind a freshly built R.layout.activity_privacy tree.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout privacyMain;

  @NonNull
  public final FrameLayout privacyNavigation;

  private ActivityPrivacyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout privacyMain, @NonNull FrameLayout privacyNavigation) {
    this.rootView = rootView;
    this.privacyMain = privacyMain;
    this.privacyNavigation = privacyNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // here even when privacy_navigation is present. id is still unset at this point, which
      // compiles because no break can come before the next assignment.
      CoordinatorLayout privacyMain = (CoordinatorLayout) rootView;

      id = R.id.privacy_navigation;
      FrameLayout privacyNavigation = ViewBindings.findChildViewById(rootView, id);
      if (privacyNavigation == null) {
        break missingId;
      }

      return new ActivityPrivacyBinding((CoordinatorLayout) rootView, privacyMain,
          privacyNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
