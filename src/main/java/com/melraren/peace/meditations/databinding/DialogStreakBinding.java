/*
 * Holds typed references to the streak dialog's seven views under a CoordinatorLayout root. These
 * are five styled text views for best range, best value, current info, current value and
 * highlight, plus a close image and a toggle. Either inflate overload loads the layout and passes
 * the root to bind. bind resolves every view by id in field order and only then calls the private
 * constructor. Because of that, every public field of a returned instance is set, and a missing
 * view throws instead.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleView;

public final class DialogStreakBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledTextView streakBestRange;

  @NonNull
  public final StyledTextView streakBestValue;

  @NonNull
  public final ImageView streakClose;

  @NonNull
  public final StyledTextView streakCurrentInfo;

  @NonNull
  public final StyledTextView streakCurrentValue;

  @NonNull
  public final StyledTextView streakHighlight;

  @NonNull
  public final ToggleView streakToggle;

  private DialogStreakBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledTextView streakBestRange, @NonNull StyledTextView streakBestValue,
      @NonNull ImageView streakClose, @NonNull StyledTextView streakCurrentInfo,
      @NonNull StyledTextView streakCurrentValue, @NonNull StyledTextView streakHighlight,
      @NonNull ToggleView streakToggle) {
    this.rootView = rootView;
    this.streakBestRange = streakBestRange;
    this.streakBestValue = streakBestValue;
    this.streakClose = streakClose;
    this.streakCurrentInfo = streakCurrentInfo;
    this.streakCurrentValue = streakCurrentValue;
    this.streakHighlight = streakHighlight;
    this.streakToggle = streakToggle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_streak, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStreakBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are seven lookups: if only streak_toggle is missing, the first six succeed, the last
    // one breaks with id at R.id.streak_toggle, and the six views already found are dropped.
    missingId: {
      id = R.id.streak_best_range;
      StyledTextView streakBestRange = ViewBindings.findChildViewById(rootView, id);
      if (streakBestRange == null) {
        break missingId;
      }

      id = R.id.streak_best_value;
      StyledTextView streakBestValue = ViewBindings.findChildViewById(rootView, id);
      if (streakBestValue == null) {
        break missingId;
      }

      id = R.id.streak_close;
      ImageView streakClose = ViewBindings.findChildViewById(rootView, id);
      if (streakClose == null) {
        break missingId;
      }

      id = R.id.streak_current_info;
      StyledTextView streakCurrentInfo = ViewBindings.findChildViewById(rootView, id);
      if (streakCurrentInfo == null) {
        break missingId;
      }

      id = R.id.streak_current_value;
      StyledTextView streakCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (streakCurrentValue == null) {
        break missingId;
      }

      id = R.id.streak_highlight;
      StyledTextView streakHighlight = ViewBindings.findChildViewById(rootView, id);
      if (streakHighlight == null) {
        break missingId;
      }

      id = R.id.streak_toggle;
      ToggleView streakToggle = ViewBindings.findChildViewById(rootView, id);
      if (streakToggle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; since five are StyledTextView, a
      // swap would still compile but bind the wrong view to a field.
      return new DialogStreakBinding((CoordinatorLayout) rootView, streakBestRange, streakBestValue,
          streakClose, streakCurrentInfo, streakCurrentValue, streakHighlight, streakToggle);
    }
    // Resolves id against rootView's resources so the message carries a readable name instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
