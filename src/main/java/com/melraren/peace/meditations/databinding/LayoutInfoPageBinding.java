/*
 * Wraps the layout_info_page layout: a LinearLayout root with an ImageView and two StyledTextViews
 * found by id, plus infoPage, which is the root itself. The inflate overloads build the tree and
 * pass its root to bind. bind either returns the binding or throws a NullPointerException naming
 * the first missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutInfoPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Always the same object as rootView, so code may use infoPage and getRoot interchangeably.
   */
  @NonNull
  public final LinearLayout infoPage;

  @NonNull
  public final StyledTextView infoSubTitleText;

  @NonNull
  public final StyledTextView infoTitleText;

  private LayoutInfoPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView infoIcon,
      @NonNull LinearLayout infoPage, @NonNull StyledTextView infoSubTitleText,
      @NonNull StyledTextView infoTitleText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.infoPage = infoPage;
    this.infoSubTitleText = infoSubTitleText;
    this.infoTitleText = infoTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own LinearLayout root, which bind needs for
    // its casts.
    View root = inflater.inflate(R.layout.layout_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The root is taken by cast, not by a lookup, so it can never cause the missing-view error;
      // a root that is not a LinearLayout throws ClassCastException here, after info_icon was
      // found.
      LinearLayout infoPage = (LinearLayout) rootView;

      id = R.id.info_sub_title_text;
      StyledTextView infoSubTitleText = ViewBindings.findChildViewById(rootView, id);
      if (infoSubTitleText == null) {
        break missingId;
      }

      // info_title_text is checked last, so with both text views absent the message names
      // info_sub_title_text.
      id = R.id.info_title_text;
      StyledTextView infoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleText == null) {
        break missingId;
      }

      return new LayoutInfoPageBinding((LinearLayout) rootView, infoIcon, infoPage,
          infoSubTitleText, infoTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
