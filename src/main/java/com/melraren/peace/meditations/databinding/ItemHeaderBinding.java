/*
 * Wraps the item_header layout, whose root is a FrameLayout, and gives final references to its
 * five children: two text views, two images and a plain View. The inflate overloads build the tree
 * and pass it to bind. bind finds each child by id in order and fails on the first one that is
 * missing.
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

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledTextView headerCompleted;

  @NonNull
  public final ImageView headerExpandIcon;

  @NonNull
  public final ImageView headerGraphic;

  /**
   * Typed as plain View, so any widget carrying the header_line id satisfies the lookup.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final StyledTextView headerTitle;

  private ItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull StyledTextView headerCompleted, @NonNull ImageView headerExpandIcon,
      @NonNull ImageView headerGraphic, @NonNull View headerLine,
      @NonNull StyledTextView headerTitle) {
    this.rootView = rootView;
    this.headerCompleted = headerCompleted;
    this.headerExpandIcon = headerExpandIcon;
    this.headerGraphic = headerGraphic;
    this.headerLine = headerLine;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back for bind, not parent. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    // Lookups run in the order completed, expand icon, graphic, line, title. If header_graphic is
    // missing, id holds R.id.header_graphic when the break jumps to the error.
    missingId: {
      id = R.id.header_completed;
      StyledTextView headerCompleted = ViewBindings.findChildViewById(rootView, id);
      if (headerCompleted == null) {
        break missingId;
      }

      id = R.id.header_expand_icon;
      ImageView headerExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerExpandIcon == null) {
        break missingId;
      }

      id = R.id.header_graphic;
      ImageView headerGraphic = ViewBindings.findChildViewById(rootView, id);
      if (headerGraphic == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.header_title;
      StyledTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException after all five
      // children were found.
      return new ItemHeaderBinding((FrameLayout) rootView, headerCompleted, headerExpandIcon,
          headerGraphic, headerLine, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
