/*
 * Binds the view tree of R.layout.fragment_two_plane, a LinearLayout root with three FrameLayouts,
 * an ImageView and two StyledTextViews. The inflate overloads inflate that layout and pass the
 * result to bind, which alone calls the private constructor. bind looks up all six children once.
 * This class places nothing inside the FrameLayouts; it only holds references to them.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentTwoPlaneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three FrameLayout fields are matched only by id. If two ids were swapped in the layout,
   * these references would swap too, with no error.
   */
  @NonNull
  public final FrameLayout appToolbar;

  @NonNull
  public final FrameLayout leftNavigation;

  @NonNull
  public final FrameLayout rightNavigation;

  @NonNull
  public final ImageView toolbarHome;

  @NonNull
  public final StyledTextView toolbarTitleLeft;

  @NonNull
  public final StyledTextView toolbarTitleRight;

  private FragmentTwoPlaneBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout appToolbar,
      @NonNull FrameLayout leftNavigation, @NonNull FrameLayout rightNavigation,
      @NonNull ImageView toolbarHome, @NonNull StyledTextView toolbarTitleLeft,
      @NonNull StyledTextView toolbarTitleRight) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.leftNavigation = leftNavigation;
    this.rightNavigation = rightNavigation;
    this.toolbarHome = toolbarHome;
    this.toolbarTitleLeft = toolbarTitleLeft;
    this.toolbarTitleRight = toolbarTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoPlaneBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and false, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoPlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take its layout params from
    // that parent. The addView call below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_two_plane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoPlaneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.app_toolbar;
      FrameLayout appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.left_navigation;
      FrameLayout leftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (leftNavigation == null) {
        break missingId;
      }

      id = R.id.right_navigation;
      FrameLayout rightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rightNavigation == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      ImageView toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_title_left;
      StyledTextView toolbarTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_title_right;
      StyledTextView toolbarTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleRight == null) {
        break missingId;
      }

      // This line runs only when every lookup succeeded, so all six fields are non-null. A root
      // that is not a LinearLayout throws ClassCastException at this cast.
      return new FragmentTwoPlaneBinding((LinearLayout) rootView, appToolbar, leftNavigation,
          rightNavigation, toolbarHome, toolbarTitleLeft, toolbarTitleRight);
    }
    // For example, if the first five children exist but toolbar_title_right does not, id was last
    // set to that value and the message ends in id/toolbar_title_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
