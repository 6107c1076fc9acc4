/*
 * Gives typed access to the view tree of R.layout.fragment_single_sessions, whose LinearLayout
 * root holds an ImageView, a RecyclerView and two StyledTextViews. Both inflate overloads lead
 * into bind, and bind is the only caller of the private constructor, so every instance has passed
 * the same lookups. bind finds each child by id once, and after that the public final fields are
 * read directly with no further tree search.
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

public final class FragmentSingleSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView singleSessionsGraphic;

  @NonNull
  public final RecyclerView singlesSessionsList;

  @NonNull
  public final StyledTextView singlesSubtitle;

  @NonNull
  public final StyledTextView singlesTitle;

  private FragmentSingleSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView singleSessionsGraphic, @NonNull RecyclerView singlesSessionsList,
      @NonNull StyledTextView singlesSubtitle, @NonNull StyledTextView singlesTitle) {
    this.rootView = rootView;
    this.singleSessionsGraphic = singleSessionsGraphic;
    this.singlesSessionsList = singlesSessionsList;
    this.singlesSubtitle = singlesSubtitle;
    this.singlesTitle = singlesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take the root's layout params from it, but
    // attaching is left to the branch below. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_single_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleSessionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.single_sessions_graphic;
      ImageView singleSessionsGraphic = ViewBindings.findChildViewById(rootView, id);
      if (singleSessionsGraphic == null) {
        break missingId;
      }

      id = R.id.singles_sessions_list;
      RecyclerView singlesSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (singlesSessionsList == null) {
        break missingId;
      }

      id = R.id.singles_subtitle;
      StyledTextView singlesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (singlesSubtitle == null) {
        break missingId;
      }

      id = R.id.singles_title;
      StyledTextView singlesTitle = ViewBindings.findChildViewById(rootView, id);
      if (singlesTitle == null) {
        break missingId;
      }

      // This line runs only after all four lookups succeeded, so none of the @NonNull fields can
      // be null. A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentSingleSessionsBinding((LinearLayout) rootView, singleSessionsGraphic,
          singlesSessionsList, singlesSubtitle, singlesTitle);
    }
    // id still holds the value of the lookup that failed. getResourceName turns it into a
    // package:type/entry string, which ends in id/singles_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
