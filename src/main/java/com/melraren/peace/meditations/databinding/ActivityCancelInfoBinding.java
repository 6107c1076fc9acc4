/*
 * Binds the cancel-info layout, whose CoordinatorLayout root holds a button, a highlighted text
 * view, an image, a refresh layout and a back image. inflate builds the tree from
 * R.layout.activity_cancel_info and passes the root to bind. bind checks all five children by id
 * in field order and throws on the first absent one; otherwise it returns an immutable holder.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ActivityCancelInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledButton cancelInfoBtn;

  @NonNull
  public final StyledTextView cancelInfoHighlight;

  @NonNull
  public final ImageView cancelInfoImage;

  @NonNull
  public final SwipeRefreshLayout cancelInfoRefresh;

  /**
   * Uses the same toolbar_back id as the back image in the cancel screen's binding, so each layout
   * must define a view with that id.
   */
  @NonNull
  public final ImageView toolbarBack;

  private ActivityCancelInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledButton cancelInfoBtn, @NonNull StyledTextView cancelInfoHighlight,
      @NonNull ImageView cancelInfoImage, @NonNull SwipeRefreshLayout cancelInfoRefresh,
      @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.cancelInfoBtn = cancelInfoBtn;
    this.cancelInfoHighlight = cancelInfoHighlight;
    this.cancelInfoImage = cancelInfoImage;
    this.cancelInfoRefresh = cancelInfoRefresh;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached, and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here; attaching is done separately below and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_cancel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching keeps the fields tied to the tree the caller just placed.
    return bind(root);
  }

  @NonNull
  public static ActivityCancelInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order matters for the error: with cancel_info_image and toolbar_back both absent, the
    // message names cancel_info_image because that check runs first.
    missingId: {
      id = R.id.cancel_info_btn;
      StyledButton cancelInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoBtn == null) {
        break missingId;
      }

      id = R.id.cancel_info_highlight;
      StyledTextView cancelInfoHighlight = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoHighlight == null) {
        break missingId;
      }

      id = R.id.cancel_info_image;
      ImageView cancelInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoImage == null) {
        break missingId;
      }

      id = R.id.cancel_info_refresh;
      SwipeRefreshLayout cancelInfoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoRefresh == null) {
        break missingId;
      }

      // The final lookup; reaching the constructor below means all five views were found.
      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout root that is not a CoordinatorLayout throws
      // ClassCastException here, after all five lookups have passed.
      return new ActivityCancelInfoBinding((CoordinatorLayout) rootView, cancelInfoBtn,
          cancelInfoHighlight, cancelInfoImage, cancelInfoRefresh, toolbarBack);
    }
    // Only a break reaches here, so id holds the failed lookup's value, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
