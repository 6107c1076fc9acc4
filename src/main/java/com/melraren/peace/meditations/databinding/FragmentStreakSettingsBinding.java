/*
 * Binds the view tree of R.layout.fragment_streak_settings, whose ScrollView root holds four
 * SwitchCompat controls, a ToggleView and a StyledTextView. Instances come only from bind, which
 * the two inflate overloads call after inflating; bind can also wrap a tree inflated elsewhere. It
 * searches for each of the six children once and stores them in public final fields, so callers
 * read the widgets directly.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleView;

public final class FragmentStreakSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat streakEndSession;

  @NonNull
  public final SwitchCompat streakHistory;

  @NonNull
  public final SwitchCompat streakNotification;

  @NonNull
  public final ToggleView streakToggle;

  @NonNull
  public final StyledTextView streakToggleHint;

  @NonNull
  public final SwitchCompat streakTopBar;

  private FragmentStreakSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat streakEndSession, @NonNull SwitchCompat streakHistory,
      @NonNull SwitchCompat streakNotification, @NonNull ToggleView streakToggle,
      @NonNull StyledTextView streakToggleHint, @NonNull SwitchCompat streakTopBar) {
    this.rootView = rootView;
    this.streakEndSession = streakEndSession;
    this.streakHistory = streakHistory;
    this.streakNotification = streakNotification;
    this.streakToggle = streakToggle;
    this.streakToggleHint = streakToggleHint;
    this.streakTopBar = streakTopBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreakSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreakSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_streak_settings, parent, false);
    // The add happens before bind, so if bind then throws for a missing child, the parent already
    // holds the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreakSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order decides only which id an error names, not what is found. Reordering these
      // steps changes the message for a layout that lacks several children.
      id = R.id.streak_end_session;
      SwitchCompat streakEndSession = ViewBindings.findChildViewById(rootView, id);
      if (streakEndSession == null) {
        break missingId;
      }

      id = R.id.streak_history;
      SwitchCompat streakHistory = ViewBindings.findChildViewById(rootView, id);
      if (streakHistory == null) {
        break missingId;
      }

      id = R.id.streak_notification;
      SwitchCompat streakNotification = ViewBindings.findChildViewById(rootView, id);
      if (streakNotification == null) {
        break missingId;
      }

      id = R.id.streak_toggle;
      ToggleView streakToggle = ViewBindings.findChildViewById(rootView, id);
      if (streakToggle == null) {
        break missingId;
      }

      id = R.id.streak_toggle_hint;
      StyledTextView streakToggleHint = ViewBindings.findChildViewById(rootView, id);
      if (streakToggleHint == null) {
        break missingId;
      }

      id = R.id.streak_top_bar;
      SwitchCompat streakTopBar = ViewBindings.findChildViewById(rootView, id);
      if (streakTopBar == null) {
        break missingId;
      }

      // This line runs only when all six lookups returned non-null. The cast needs a ScrollView
      // root and throws ClassCastException for any other type.
      return new FragmentStreakSettingsBinding((ScrollView) rootView, streakEndSession,
          streakHistory, streakNotification, streakToggle, streakToggleHint, streakTopBar);
    }
    // getResourceName expands the last id tried to its full name. For example, if
    // streak_end_session is found but streak_history is absent, the lookups stop there and the
    // message names id/streak_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
