/*
 * Binds the bounce-trial layout, whose root is a LinearLayout holding one required FrameLayout
 * child. inflate builds the tree and bind checks for that child, then wraps it with the root in an
 * immutable holder.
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

public final class ActivityBounceTrialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bounceTrialContainer;

  private ActivityBounceTrialBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bounceTrialContainer) {
    this.rootView = rootView;
    this.bounceTrialContainer = bounceTrialContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBounceTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBounceTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bounce_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBounceTrialBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The only required lookup; if it fails, id still holds this value, so the exception below
      // names this view.
      id = R.id.bounce_trial_container;
      FrameLayout bounceTrialContainer = ViewBindings.findChildViewById(rootView, id);
      if (bounceTrialContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityBounceTrialBinding((LinearLayout) rootView, bounceTrialContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
