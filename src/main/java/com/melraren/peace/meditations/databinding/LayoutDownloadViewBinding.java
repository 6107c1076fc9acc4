/*
 * Binds layout_download_view by inflating its views straight into a caller-supplied parent and
 * then treating that parent as the root, so getRoot returns the caller's ViewGroup rather than a
 * new view. bind finds an icon, a progress bar and two StyledTextViews by id beneath the root. It
 * throws a NullPointerException naming the first id it cannot find. Unlike the single-root
 * bindings, there is no overload without a parent and no attach flag.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutDownloadViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final StyledTextView downloadProgressTxt;

  @NonNull
  public final StyledTextView downloadTitle;

  private LayoutDownloadViewBinding(@NonNull View rootView, @NonNull ImageView downloadIcon,
      @NonNull ProgressBar downloadProgress, @NonNull StyledTextView downloadProgressTxt,
      @NonNull StyledTextView downloadTitle) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.downloadProgress = downloadProgress;
    this.downloadProgressTxt = downloadProgressTxt;
    this.downloadTitle = downloadTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time; this test stops a null parent before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated views to parent.
    inflater.inflate(R.layout.layout_download_view, parent);
    // Lookups search every descendant of parent, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static LayoutDownloadViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_progress_txt;
      StyledTextView downloadProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTxt == null) {
        break missingId;
      }

      id = R.id.download_title;
      StyledTextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new LayoutDownloadViewBinding(rootView, downloadIcon, downloadProgress,
          downloadProgressTxt, downloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
