/*
 * Gives typed access to the views of the fragment_download layout. Both inflate overloads inflate
 * that layout and pass its root to bind, which can also be called on a root inflated elsewhere.
 * bind looks up seven required child views in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find, so a returned binding holds no null field. Fields are final
 * and set once by the private constructor, which only bind calls.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.view.DownloadHeaderView;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView cleanTitle;

  @NonNull
  public final StyledButton downloadClean;

  @NonNull
  public final LinearLayout downloadCleanFrame;

  @NonNull
  public final DownloadHeaderView downloadHeader;

  @NonNull
  public final View downloadOverlay;

  @NonNull
  public final RecyclerView downloadRecycle;

  @NonNull
  public final SwipeRefreshLayout downloadRefresh;

  private FragmentDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView cleanTitle, @NonNull StyledButton downloadClean,
      @NonNull LinearLayout downloadCleanFrame, @NonNull DownloadHeaderView downloadHeader,
      @NonNull View downloadOverlay, @NonNull RecyclerView downloadRecycle,
      @NonNull SwipeRefreshLayout downloadRefresh) {
    this.rootView = rootView;
    this.cleanTitle = cleanTitle;
    this.downloadClean = downloadClean;
    this.downloadCleanFrame = downloadCleanFrame;
    this.downloadHeader = downloadHeader;
    this.downloadOverlay = downloadOverlay;
    this.downloadRecycle = downloadRecycle;
    this.downloadRefresh = downloadRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater only uses parent to build layout params and returns the
    // layout root itself. Adding the view is done below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still holds the id of the view that failed.
    int id;
    // A null lookup breaks out of this labelled block to the error path, and only a full pass
    // reaches the return. If clean_title resolves but download_clean does not, id is
    // R.id.download_clean on exit.
    missingId: {
      id = R.id.clean_title;
      StyledTextView cleanTitle = ViewBindings.findChildViewById(rootView, id);
      if (cleanTitle == null) {
        break missingId;
      }

      id = R.id.download_clean;
      StyledButton downloadClean = ViewBindings.findChildViewById(rootView, id);
      if (downloadClean == null) {
        break missingId;
      }

      id = R.id.download_clean_frame;
      LinearLayout downloadCleanFrame = ViewBindings.findChildViewById(rootView, id);
      if (downloadCleanFrame == null) {
        break missingId;
      }

      id = R.id.download_header;
      DownloadHeaderView downloadHeader = ViewBindings.findChildViewById(rootView, id);
      if (downloadHeader == null) {
        break missingId;
      }

      id = R.id.download_overlay;
      View downloadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (downloadOverlay == null) {
        break missingId;
      }

      id = R.id.download_recycle;
      RecyclerView downloadRecycle = ViewBindings.findChildViewById(rootView, id);
      if (downloadRecycle == null) {
        break missingId;
      }

      id = R.id.download_refresh;
      SwipeRefreshLayout downloadRefresh = ViewBindings.findChildViewById(rootView, id);
      if (downloadRefresh == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDownloadBinding((LinearLayout) rootView, cleanTitle, downloadClean,
          downloadCleanFrame, downloadHeader, downloadOverlay, downloadRecycle, downloadRefresh);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
