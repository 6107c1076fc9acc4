/*
 * Binds the cancel-feedback layout: a CoordinatorLayout root with one required FrameLayout child.
 * inflate builds the tree, and bind finds that child and exposes it with the root through an
 * immutable holder.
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

public final class ActivityCancelFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root view itself; bind never looks it up by id.
   */
  @NonNull
  public final CoordinatorLayout cancelBase;

  @NonNull
  public final FrameLayout cancelFeedbackContainer;

  private ActivityCancelFeedbackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout cancelBase,
      @NonNull FrameLayout cancelFeedbackContainer) {
    this.rootView = rootView;
    this.cancelBase = cancelBase;
    this.cancelFeedbackContainer = cancelFeedbackContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attachToParent true requires a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_cancel_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a wrong root type fails with ClassCastException
      // before id is ever assigned; every path to the throw below has id set.
      CoordinatorLayout cancelBase = (CoordinatorLayout) rootView;

      // The sole lookup; if it fails, id equals this value when the error message is built.
      id = R.id.cancel_feedback_container;
      FrameLayout cancelFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackContainer == null) {
        break missingId;
      }

      return new ActivityCancelFeedbackBinding((CoordinatorLayout) rootView, cancelBase,
          cancelFeedbackContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
