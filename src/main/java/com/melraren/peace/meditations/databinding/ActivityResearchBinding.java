/*
 * Binds the research screen layout: a CoordinatorLayout root, kept as rootView and researchPlane,
 * with a button, an icon, three StyledTextViews, a SwipeRefreshLayout and a plain View below it.
 * inflate builds R.layout.activity_research and passes the root to bind, which runs seven ID
 * lookups in a fixed order and stops at the first that finds nothing. A returned binding therefore
 * has all eight public fields set; otherwise a NullPointerException names the missing ID.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * Instances exist only through bind, since the constructor is private; the fields are final and
 * are read directly.
 */
public final class ActivityResearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledButton researchActionBtn;

  @NonNull
  public final StyledTextView researchDescription;

  @NonNull
  public final ImageView researchIcon;

  @NonNull
  public final CoordinatorLayout researchPlane;

  @NonNull
  public final SwipeRefreshLayout researchProgressLoad;

  /**
   * Typed as plain View, so callers get only View methods unless they cast; bind accepts whatever
   * view carries research_progress_view.
   */
  @NonNull
  public final View researchProgressView;

  @NonNull
  public final StyledTextView researchSkip;

  @NonNull
  public final StyledTextView researchTitle;

  private ActivityResearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledButton researchActionBtn, @NonNull StyledTextView researchDescription,
      @NonNull ImageView researchIcon, @NonNull CoordinatorLayout researchPlane,
      @NonNull SwipeRefreshLayout researchProgressLoad, @NonNull View researchProgressView,
      @NonNull StyledTextView researchSkip, @NonNull StyledTextView researchTitle) {
    this.rootView = rootView;
    this.researchActionBtn = researchActionBtn;
    this.researchDescription = researchDescription;
    this.researchIcon = researchIcon;
    this.researchPlane = researchPlane;
    this.researchProgressLoad = researchProgressLoad;
    this.researchProgressView = researchProgressView;
    this.researchSkip = researchSkip;
    this.researchTitle = researchTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, with no parent for layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if asked, happens below, before bind runs.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_research, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks to the throw, so the message reports the
    // first failure; with research_icon and research_title both missing, research_icon is named.
    missingId: {
      id = R.id.research_action_btn;
      StyledButton researchActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (researchActionBtn == null) {
        break missingId;
      }

      id = R.id.research_description;
      StyledTextView researchDescription = ViewBindings.findChildViewById(rootView, id);
      if (researchDescription == null) {
        break missingId;
      }

      id = R.id.research_icon;
      ImageView researchIcon = ViewBindings.findChildViewById(rootView, id);
      if (researchIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below the root. A
      // wrong root type throws ClassCastException once the first three lookups have passed.
      CoordinatorLayout researchPlane = (CoordinatorLayout) rootView;

      id = R.id.research_progress_load;
      SwipeRefreshLayout researchProgressLoad = ViewBindings.findChildViewById(rootView, id);
      if (researchProgressLoad == null) {
        break missingId;
      }

      id = R.id.research_progress_view;
      View researchProgressView = ViewBindings.findChildViewById(rootView, id);
      if (researchProgressView == null) {
        break missingId;
      }

      id = R.id.research_skip;
      StyledTextView researchSkip = ViewBindings.findChildViewById(rootView, id);
      if (researchSkip == null) {
        break missingId;
      }

      id = R.id.research_title;
      StyledTextView researchTitle = ViewBindings.findChildViewById(rootView, id);
      if (researchTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; researchSkip and researchTitle share a type, so
      // swapping them would still compile.
      return new ActivityResearchBinding((CoordinatorLayout) rootView, researchActionBtn,
          researchDescription, researchIcon, researchPlane, researchProgressLoad,
          researchProgressView, researchSkip, researchTitle);
    }
    // Reached only through a break, with id still holding the failed lookup, for example
    // "com.melraren.peace.meditations:id/research_skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
