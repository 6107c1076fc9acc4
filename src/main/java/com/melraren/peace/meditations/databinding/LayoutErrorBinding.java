/*
 * Wraps the layout_error layout: a LinearLayout root holding a StyledButton, an ImageView and two
 * StyledTextViews, exposed as final fields. The inflate overloads build the tree and pass its root
 * to bind. bind checks the ids in the order error_action, error_icon, error_link, error_message
 * and throws a NullPointerException naming the first one absent. Each call returns a new binding
 * that keeps no state beyond the view references.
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
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton errorAction;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final StyledTextView errorLink;

  @NonNull
  public final StyledTextView errorMessage;

  private LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull StyledButton errorAction,
      @NonNull ImageView errorIcon, @NonNull StyledTextView errorLink,
      @NonNull StyledTextView errorMessage) {
    this.rootView = rootView;
    this.errorAction = errorAction;
    this.errorIcon = errorIcon;
    this.errorLink = errorLink;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the returned root is always
    // the layout's own view.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_action;
      // The declared type fixes what findChildViewById returns; a view with this id that is not a
      // StyledButton causes a ClassCastException here rather than the missing-view message.
      StyledButton errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_link;
      StyledTextView errorLink = ViewBindings.findChildViewById(rootView, id);
      if (errorLink == null) {
        break missingId;
      }

      id = R.id.error_message;
      StyledTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root passed to bind throws
      // ClassCastException here, after all four lookups succeeded.
      return new LayoutErrorBinding((LinearLayout) rootView, errorAction, errorIcon, errorLink,
          errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
