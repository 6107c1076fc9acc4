/*
 * Wraps the layout_download_status layout: a FrameLayout root holding an ImageView and a
 * ProgressBar, exposed as final fields. The inflate overloads create the tree and pass its root to
 * bind. bind looks up both children by id and either builds the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class LayoutDownloadStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView statusViewIcon;

  @NonNull
  public final ProgressBar statusViewProgress;

  private LayoutDownloadStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView statusViewIcon, @NonNull ProgressBar statusViewProgress) {
    this.rootView = rootView;
    this.statusViewIcon = statusViewIcon;
    this.statusViewProgress = statusViewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's FrameLayout; attaching, if
    // requested, happens at the next step.
    View root = inflater.inflate(R.layout.layout_download_status, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The icon is checked before the progress bar, so if both are absent the message names
    // status_view_icon.
    missingId: {
      id = R.id.status_view_icon;
      ImageView statusViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusViewIcon == null) {
        break missingId;
      }

      id = R.id.status_view_progress;
      ProgressBar statusViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (statusViewProgress == null) {
        break missingId;
      }

      return new LayoutDownloadStatusBinding((FrameLayout) rootView, statusViewIcon,
          statusViewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
