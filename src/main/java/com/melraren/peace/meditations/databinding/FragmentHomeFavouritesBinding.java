/*
 * Holds typed references to the views of the fragment_home_favourites layout: a LinearLayout root
 * holding a FrameLayout container and a TabLayout. Callers get an instance from either inflate
 * overload, which inflates the layout and passes the result to bind. They can also call bind
 * directly on a root that is already inflated. getRoot then returns that root for the host to
 * display.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;

public final class FragmentHomeFavouritesBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, whose return type is narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout favouritesHomeContainer;

  @NonNull
  public final TabLayout favouritesHomeTab;

  private FragmentHomeFavouritesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout favouritesHomeContainer, @NonNull TabLayout favouritesHomeTab) {
    this.rootView = rootView;
    this.favouritesHomeContainer = favouritesHomeContainer;
    this.favouritesHomeTab = favouritesHomeTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but never attached here, so it takes layout params
    // from the parent. When attachToParent is true, the parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFavouritesBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the first view
    // that was not found. For example, a layout without favourites_home_tab exits at the second
    // check, and the message ends in id/favourites_home_tab.
    missingId: {
      id = R.id.favourites_home_container;
      FrameLayout favouritesHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (favouritesHomeContainer == null) {
        break missingId;
      }

      id = R.id.favourites_home_tab;
      TabLayout favouritesHomeTab = ViewBindings.findChildViewById(rootView, id);
      if (favouritesHomeTab == null) {
        break missingId;
      }

      return new FragmentHomeFavouritesBinding((LinearLayout) rootView, favouritesHomeContainer,
          favouritesHomeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
