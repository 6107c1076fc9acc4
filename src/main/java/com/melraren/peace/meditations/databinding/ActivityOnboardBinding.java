/*
 * Binds the onboarding layout, whose LinearLayout root holds one required FrameLayout,
 * onboardContainer. inflate builds R.layout.activity_onboard and passes the root to bind, which
 * either returns a binding or throws a NullPointerException naming the missing ID.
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

public final class ActivityOnboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout onboardContainer;

  private ActivityOnboardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout onboardContainer) {
    this.rootView = rootView;
    this.onboardContainer = onboardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and then added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID a break can report is onboard_container.
    missingId: {
      id = R.id.onboard_container;
      FrameLayout onboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardContainer == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, and it throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityOnboardBinding((LinearLayout) rootView, onboardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
