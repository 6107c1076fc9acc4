/*
 * Gives typed access to the nested RecyclerView and the title view of the item_menu_section layout
 * under a LinearLayout root. The inflate overloads create that tree and pass it to bind, which
 * looks up menu_section_recycle and then menu_section_title. bind returns a binding only when both
 * exist and otherwise throws a NullPointerException that names the missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemMenuSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView menuSectionRecycle;

  @NonNull
  public final StyledTextView menuSectionTitle;

  private ItemMenuSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView menuSectionRecycle, @NonNull StyledTextView menuSectionTitle) {
    this.rootView = rootView;
    this.menuSectionRecycle = menuSectionRecycle;
    this.menuSectionTitle = menuSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached tree that is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it is the one that failed. A missing recycle
    // view is reported even if the title is missing too.
    int id;
    missingId: {
      id = R.id.menu_section_recycle;
      RecyclerView menuSectionRecycle = ViewBindings.findChildViewById(rootView, id);
      if (menuSectionRecycle == null) {
        break missingId;
      }

      id = R.id.menu_section_title;
      StyledTextView menuSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuSectionTitle == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here.
      return new ItemMenuSectionBinding((LinearLayout) rootView, menuSectionRecycle,
          menuSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
