/*
 * Wraps the toolbar layout's views in typed, final fields. Either inflate method builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and either builds the binding or throws, naming the first id it could not find. The layout's
 * root must itself be an AppBarLayout, so getRoot and appBar return the same object.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout appToolbar;

  @NonNull
  public final ImageView toolbarClose;

  @NonNull
  public final ImageView toolbarFavourite;

  @NonNull
  public final ImageView toolbarHome;

  @NonNull
  public final ImageView toolbarSettings;

  @NonNull
  public final StyledTextView toolbarTitle;

  private LayoutToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout appToolbar, @NonNull ImageView toolbarClose,
      @NonNull ImageView toolbarFavourite, @NonNull ImageView toolbarHome,
      @NonNull ImageView toolbarSettings, @NonNull StyledTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appToolbar = appToolbar;
    this.toolbarClose = toolbarClose;
    this.toolbarFavourite = toolbarFavourite;
    this.toolbarHome = toolbarHome;
    this.toolbarSettings = toolbarSettings;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned tree is detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated view; with true,
    // LayoutInflater would return the parent instead. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    missingId: {
      // The cast throws ClassCastException if the layout's root is not an AppBarLayout; this
      // object is stored as both rootView and appBar.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.app_toolbar;
      // findChildViewById searches all of rootView's descendants, so a view may be nested at any
      // depth; a null result jumps past the return with id still naming that view.
      FrameLayout appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      ImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      id = R.id.toolbar_favourite;
      ImageView toolbarFavourite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFavourite == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      ImageView toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_settings;
      ImageView toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      StyledTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, so every field is non-null.
      return new LayoutToolbarBinding((AppBarLayout) rootView, appBar, appToolbar, toolbarClose,
          toolbarFavourite, toolbarHome, toolbarSettings, toolbarTitle);
    }
    // Converts the numeric id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
