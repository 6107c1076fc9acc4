/*
 * Wraps the layout_download_header layout: a LinearLayout root with one ProgressBar and two
 * StyledTextView descendants, exposed as final fields. Both inflate overloads create the view tree
 * and hand its root to bind. bind finds each child by id and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Nothing is cached, so every inflate
 * or bind call returns a new binding object, and bind on an already inflated root gives a second
 * binding over the same views.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutDownloadHeaderBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadHeaderProgress;

  @NonNull
  public final StyledTextView downloadHeaderText;

  @NonNull
  public final StyledTextView downloadHeaderTitle;

  private LayoutDownloadHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar downloadHeaderProgress, @NonNull StyledTextView downloadHeaderText,
      @NonNull StyledTextView downloadHeaderTitle) {
    this.rootView = rootView;
    this.downloadHeaderProgress = downloadHeaderProgress;
    this.downloadHeaderText = downloadHeaderText;
    this.downloadHeaderTitle = downloadHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have nothing to be resolved against, so the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root instead of parent, while
    // parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.layout_download_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.download_header_progress;
      ProgressBar downloadHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadHeaderProgress == null) {
        break missingId;
      }

      id = R.id.download_header_text;
      StyledTextView downloadHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (downloadHeaderText == null) {
        break missingId;
      }

      id = R.id.download_header_title;
      StyledTextView downloadHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadHeaderTitle == null) {
        break missingId;
      }

      return new LayoutDownloadHeaderBinding((LinearLayout) rootView, downloadHeaderProgress,
          downloadHeaderText, downloadHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
