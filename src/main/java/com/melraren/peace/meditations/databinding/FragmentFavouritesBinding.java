/*
 * Gives typed access to the four required child views and the LinearLayout root of the
 * fragment_favourites layout. The inflate overloads inflate that layout and hand the root to bind.
 * bind resolves favourites_edit, favourites_empty, favourites_list and favourites_refresh in that
 * order. The first missing one stops the lookup and is reported by name in a NullPointerException,
 * so a returned binding never holds a null reference.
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
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentFavouritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favouritesEdit;

  @NonNull
  public final StyledTextView favouritesEmpty;

  @NonNull
  public final RecyclerView favouritesList;

  @NonNull
  public final SwipeRefreshLayout favouritesRefresh;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentFavouritesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favouritesEdit, @NonNull StyledTextView favouritesEmpty,
      @NonNull RecyclerView favouritesList, @NonNull SwipeRefreshLayout favouritesRefresh) {
    this.rootView = rootView;
    this.favouritesEdit = favouritesEdit;
    this.favouritesEmpty = favouritesEmpty;
    this.favouritesList = favouritesList;
    this.favouritesRefresh = favouritesRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView below attaches the root
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path knows which lookup failed.
    int id;
    missingId: {
      id = R.id.favourites_edit;
      ImageView favouritesEdit = ViewBindings.findChildViewById(rootView, id);
      if (favouritesEdit == null) {
        break missingId;
      }

      id = R.id.favourites_empty;
      StyledTextView favouritesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (favouritesEmpty == null) {
        break missingId;
      }

      id = R.id.favourites_list;
      RecyclerView favouritesList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesList == null) {
        break missingId;
      }

      // Checked last, so it is reported missing only when the three earlier views all resolve.
      id = R.id.favourites_refresh;
      SwipeRefreshLayout favouritesRefresh = ViewBindings.findChildViewById(rootView, id);
      if (favouritesRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentFavouritesBinding((LinearLayout) rootView, favouritesEdit, favouritesEmpty,
          favouritesList, favouritesRefresh);
    }
    // The message uses the id's resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
