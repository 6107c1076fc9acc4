/*
 * Binds the fragment_custom_sessions layout, which has a LinearLayout root and three child views
 * found by id. The inflate methods build the tree and pass it to bind, which checks the ids in
 * order and either throws for the first one absent or builds the binding with all three.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

/**
 * A view binding for {@link R.layout#fragment_custom_sessions}.
 */
public final class FragmentCustomSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customEdit;

  @NonNull
  public final RecyclerView customList;

  @NonNull
  public final SwipeRefreshLayout customRefresh;

  /**
   * Called only from bind, once all three views are known to be non-null.
   */
  private FragmentCustomSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customEdit, @NonNull RecyclerView customList,
      @NonNull SwipeRefreshLayout customRefresh) {
    this.rootView = rootView;
    this.customEdit = customEdit;
    this.customList = customList;
    this.customRefresh = customRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_custom_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomSessionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.custom_edit;
      // This is a generic lookup, so a view with this id that is not an ImageView throws
      // ClassCastException rather than breaking out.
      ImageView customEdit = ViewBindings.findChildViewById(rootView, id);
      if (customEdit == null) {
        break missingId;
      }

      id = R.id.custom_list;
      RecyclerView customList = ViewBindings.findChildViewById(rootView, id);
      if (customList == null) {
        break missingId;
      }

      // If both custom_list and custom_refresh are absent, the message names only custom_list,
      // because it is checked first.
      id = R.id.custom_refresh;
      SwipeRefreshLayout customRefresh = ViewBindings.findChildViewById(rootView, id);
      if (customRefresh == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentCustomSessionsBinding((LinearLayout) rootView, customEdit, customList,
          customRefresh);
    }
    // Converts the id to its resource name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
