/*
 * Exposes the DownloadStatusView and StyledTextView inside an item_download_pack item, together
 * with its LinearLayout root. inflate creates the tree and bind resolves both children before
 * constructing, so a returned instance holds non-null views; a missing child raises an exception
 * instead.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.view.DownloadStatusView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemDownloadPackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadStatusView downloadPackStatus;

  @NonNull
  public final StyledTextView downloadPackTitle;

  private ItemDownloadPackBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadStatusView downloadPackStatus, @NonNull StyledTextView downloadPackTitle) {
    this.rootView = rootView;
    this.downloadPackStatus = downloadPackStatus;
    this.downloadPackTitle = downloadPackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_pack, parent, false);
    // Only reached with attachToParent true, where parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadPackBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, status first and then title; id tracks whichever is being searched, so the
    // break leaves the missing one's id behind.
    missingId: {
      id = R.id.download_pack_status;
      DownloadStatusView downloadPackStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadPackStatus == null) {
        break missingId;
      }

      id = R.id.download_pack_title;
      StyledTextView downloadPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadPackTitle == null) {
        break missingId;
      }

      // The cast assumes the root of the bound tree is a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ItemDownloadPackBinding((LinearLayout) rootView, downloadPackStatus,
          downloadPackTitle);
    }
    // getResourceName turns the numeric id into its full name, for example one ending in
    // id/download_pack_title, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
