/*
 * Binds the pack-sessions layout: a LinearLayout root holding three StyledTextViews, an ImageView
 * and a RecyclerView. The inflate overloads build the tree and pass it to bind. Bind resolves all
 * five children by ID and throws a NullPointerException naming the first absent one, so a returned
 * binding never has a null field.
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

public final class FragmentPackSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView packDescription;

  @NonNull
  public final ImageView packSessionsGraphic;

  @NonNull
  public final StyledTextView packSubtitle;

  @NonNull
  public final StyledTextView packTitle;

  @NonNull
  public final RecyclerView sessionsList;

  /**
   * Reached only from bind, after every child lookup has returned a view.
   */
  private FragmentPackSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView packDescription, @NonNull ImageView packSessionsGraphic,
      @NonNull StyledTextView packSubtitle, @NonNull StyledTextView packTitle,
      @NonNull RecyclerView sessionsList) {
    this.rootView = rootView;
    this.packDescription = packDescription;
    this.packSessionsGraphic = packSessionsGraphic;
    this.packSubtitle = packSubtitle;
    this.packTitle = packTitle;
    this.sessionsList = sessionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching stays manual; a true attachToParent needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_pack_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackSessionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so on a failed lookup the break carries the missing view's ID
    // out of the block. If pack_title and sessions_list were both absent, pack_title would be
    // reported because it is checked first.
    missingId: {
      id = R.id.pack_description;
      StyledTextView packDescription = ViewBindings.findChildViewById(rootView, id);
      if (packDescription == null) {
        break missingId;
      }

      id = R.id.pack_sessions_graphic;
      ImageView packSessionsGraphic = ViewBindings.findChildViewById(rootView, id);
      if (packSessionsGraphic == null) {
        break missingId;
      }

      id = R.id.pack_subtitle;
      StyledTextView packSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (packSubtitle == null) {
        break missingId;
      }

      id = R.id.pack_title;
      StyledTextView packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.sessions_list;
      // findChildViewById searches below the root's children, so the list may sit at any depth
      // under the LinearLayout, not only as a direct child.
      RecyclerView sessionsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionsList == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout, as getRoot's return type requires;
      // any other root type throws ClassCastException here.
      return new FragmentPackSessionsBinding((LinearLayout) rootView, packDescription,
          packSessionsGraphic, packSubtitle, packTitle, sessionsList);
    }
    // Resolves the saved ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
