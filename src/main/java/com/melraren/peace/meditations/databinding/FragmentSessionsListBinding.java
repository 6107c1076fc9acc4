/*
 * Wraps the sessions list layout in an object with typed fields for its RecyclerView, two summary
 * texts and a toolbar of three images and two titles. inflate builds the tree and passes it to
 * bind. bind searches for all eight children in a fixed order and builds an instance only when
 * every one is found; the first missing view stops the search and is named in a
 * NullPointerException. The toolbar views are looked up from this layout's root like the rest, so
 * they must sit somewhere inside it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentSessionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sessionsList;

  @NonNull
  public final StyledTextView sessionsListTime;

  @NonNull
  public final StyledTextView sessionsListTotal;

  /**
   * The five toolbar fields are plain children of this layout's tree, with no binding of their
   * own.
   */
  @NonNull
  public final ImageView toolbarArrow;

  @NonNull
  public final ImageView toolbarHome;

  @NonNull
  public final ImageView toolbarSort;

  @NonNull
  public final StyledTextView toolbarTitle;

  @NonNull
  public final StyledTextView toolbarTitle2;

  /**
   * Private, so only bind creates instances, and it passes only views that were found.
   */
  private FragmentSessionsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView sessionsList, @NonNull StyledTextView sessionsListTime,
      @NonNull StyledTextView sessionsListTotal, @NonNull ImageView toolbarArrow,
      @NonNull ImageView toolbarHome, @NonNull ImageView toolbarSort,
      @NonNull StyledTextView toolbarTitle, @NonNull StyledTextView toolbarTitle2) {
    this.rootView = rootView;
    this.sessionsList = sessionsList;
    this.sessionsListTime = sessionsListTime;
    this.sessionsListTotal = sessionsListTotal;
    this.toolbarArrow = toolbarArrow;
    this.toolbarHome = toolbarHome;
    this.toolbarSort = toolbarSort;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitle2 = toolbarTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root element's layout attributes yield no layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so a parent only supplies layout parameters;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_sessions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The list and summary texts are checked before the toolbar. Worked case: if the arrow and
    // home images exist but the sort image is absent, id stays at R.id.toolbar_sort and neither
    // title is searched.
    missingId: {
      id = R.id.sessions_list;
      RecyclerView sessionsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionsList == null) {
        break missingId;
      }

      id = R.id.sessions_list_time;
      StyledTextView sessionsListTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionsListTime == null) {
        break missingId;
      }

      id = R.id.sessions_list_total;
      StyledTextView sessionsListTotal = ViewBindings.findChildViewById(rootView, id);
      if (sessionsListTotal == null) {
        break missingId;
      }

      id = R.id.toolbar_arrow;
      ImageView toolbarArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArrow == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      ImageView toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_sort;
      ImageView toolbarSort = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSort == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      StyledTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title_2;
      StyledTextView toolbarTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle2 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentSessionsListBinding((LinearLayout) rootView, sessionsList,
          sessionsListTime, sessionsListTotal, toolbarArrow, toolbarHome, toolbarSort, toolbarTitle,
          toolbarTitle2);
    }
    // getResourceName gives the package:type/entry name of the first missing id, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
