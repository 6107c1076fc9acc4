/*
 * Binds an item_download_master item: a LinearLayout root holding an ImageView, a plain View, a
 * DownloadStatusView and a StyledTextView. inflate builds the tree from its layout, optionally
 * adds it to a parent, and passes it to bind; bind resolves the four children in order and either
 * constructs the binding or throws naming the first missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.view.DownloadStatusView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemDownloadMasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadMasterArrow;

  /**
   * Typed only as View, so bind accepts any view class at this id; callers needing more than View
   * members must cast.
   */
  @NonNull
  public final View downloadMasterIcon;

  @NonNull
  public final DownloadStatusView downloadMasterStatus;

  @NonNull
  public final StyledTextView downloadMasterTitle;

  private ItemDownloadMasterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadMasterArrow, @NonNull View downloadMasterIcon,
      @NonNull DownloadStatusView downloadMasterStatus,
      @NonNull StyledTextView downloadMasterTitle) {
    this.rootView = rootView;
    this.downloadMasterArrow = downloadMasterArrow;
    this.downloadMasterIcon = downloadMasterIcon;
    this.downloadMasterStatus = downloadMasterStatus;
    this.downloadMasterTitle = downloadMasterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; the view is added to it
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadMasterBinding bind(@NonNull View rootView) {
    int id;
    // If download_master_icon is missing, the search stops at the second step with id set to it,
    // and the status and title are never looked up.
    missingId: {
      id = R.id.download_master_arrow;
      ImageView downloadMasterArrow = ViewBindings.findChildViewById(rootView, id);
      if (downloadMasterArrow == null) {
        break missingId;
      }

      id = R.id.download_master_icon;
      View downloadMasterIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadMasterIcon == null) {
        break missingId;
      }

      id = R.id.download_master_status;
      // DownloadStatusView is requested through the lookup's generic return type, so a different
      // class at this id fails with ClassCastException instead of taking the null branch.
      DownloadStatusView downloadMasterStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadMasterStatus == null) {
        break missingId;
      }

      id = R.id.download_master_title;
      StyledTextView downloadMasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadMasterTitle == null) {
        break missingId;
      }

      return new ItemDownloadMasterBinding((LinearLayout) rootView, downloadMasterArrow,
          downloadMasterIcon, downloadMasterStatus, downloadMasterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
