/*
 * Wraps the fragment_allow_notifications layout, a LinearLayout root with a button and a title, in
 * a typed holder. Inflation passes the root to bind, which looks up both children and throws
 * naming the first missing id, so any returned holder has both fields set.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentAllowNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton allowNotificationsBegin;

  @NonNull
  public final StyledTextView boardingTitle;

  /**
   * Only bind calls this, and only after both lookups have found their views.
   */
  private FragmentAllowNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton allowNotificationsBegin, @NonNull StyledTextView boardingTitle) {
    this.rootView = rootView;
    this.allowNotificationsBegin = allowNotificationsBegin;
    this.boardingTitle = boardingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root and not the parent.
    // Attaching is left to the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_allow_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllowNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If both ids are absent, the message names allow_notifications_begin, because it is looked up
    // first.
    missingId: {
      id = R.id.allow_notifications_begin;
      StyledButton allowNotificationsBegin = ViewBindings.findChildViewById(rootView, id);
      if (allowNotificationsBegin == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      StyledTextView boardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAllowNotificationsBinding((LinearLayout) rootView, allowNotificationsBegin,
          boardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
