/*
 * Collects the nine child views of an item_daily_session item under a FrameLayout root into final
 * fields. Four of them are typed only as View, one as a nested FrameLayout, one as an ImageView
 * and three as StyledTextViews. inflate builds the tree and hands it to bind, which checks the
 * nine children one after another and constructs the binding only when all are present; otherwise
 * it throws with the name of the first missing id.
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

public final class ItemDailySessionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, as are the next three fields, so only View members are available on
   * them without a cast.
   */
  @NonNull
  public final View itemDailyLeftCurrent;

  @NonNull
  public final View itemDailyLeftProgress;

  @NonNull
  public final View itemDailyRightCurrent;

  @NonNull
  public final View itemDailyRightProgress;

  /**
   * A FrameLayout child, separate from the root FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout itemDailySessionComplete;

  @NonNull
  public final StyledTextView itemDailySessionCount;

  @NonNull
  public final StyledTextView itemDailySessionDescription;

  @NonNull
  public final ImageView itemDailySessionIndicator;

  @NonNull
  public final StyledTextView itemDailySessionTime;

  /**
   * Parameter order matches the field order and the order of lookups in bind; swapping two
   * arguments of the same type, such as the four View ones, would still compile but bind the wrong
   * views.
   */
  private ItemDailySessionBinding(@NonNull FrameLayout rootView,
      @NonNull View itemDailyLeftCurrent, @NonNull View itemDailyLeftProgress,
      @NonNull View itemDailyRightCurrent, @NonNull View itemDailyRightProgress,
      @NonNull FrameLayout itemDailySessionComplete, @NonNull StyledTextView itemDailySessionCount,
      @NonNull StyledTextView itemDailySessionDescription,
      @NonNull ImageView itemDailySessionIndicator,
      @NonNull StyledTextView itemDailySessionTime) {
    this.rootView = rootView;
    this.itemDailyLeftCurrent = itemDailyLeftCurrent;
    this.itemDailyLeftProgress = itemDailyLeftProgress;
    this.itemDailyRightCurrent = itemDailyRightCurrent;
    this.itemDailyRightProgress = itemDailyRightProgress;
    this.itemDailySessionComplete = itemDailySessionComplete;
    this.itemDailySessionCount = itemDailySessionCount;
    this.itemDailySessionDescription = itemDailySessionDescription;
    this.itemDailySessionIndicator = itemDailySessionIndicator;
    this.itemDailySessionTime = itemDailySessionTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching, when asked, happens on the next lines so
    // the root FrameLayout rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.item_daily_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySessionBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in sequence and any null breaks out to the throw, so a partly built binding
    // is never returned.
    missingId: {
      id = R.id.item_daily_left_current;
      View itemDailyLeftCurrent = ViewBindings.findChildViewById(rootView, id);
      if (itemDailyLeftCurrent == null) {
        break missingId;
      }

      id = R.id.item_daily_left_progress;
      View itemDailyLeftProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemDailyLeftProgress == null) {
        break missingId;
      }

      id = R.id.item_daily_right_current;
      View itemDailyRightCurrent = ViewBindings.findChildViewById(rootView, id);
      if (itemDailyRightCurrent == null) {
        break missingId;
      }

      id = R.id.item_daily_right_progress;
      View itemDailyRightProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemDailyRightProgress == null) {
        break missingId;
      }

      id = R.id.item_daily_session_complete;
      // The lookup's result type is inferred from this declaration; if the view with this id is
      // not a FrameLayout, the assignment fails with ClassCastException rather than taking the
      // null branch.
      FrameLayout itemDailySessionComplete = ViewBindings.findChildViewById(rootView, id);
      if (itemDailySessionComplete == null) {
        break missingId;
      }

      id = R.id.item_daily_session_count;
      StyledTextView itemDailySessionCount = ViewBindings.findChildViewById(rootView, id);
      if (itemDailySessionCount == null) {
        break missingId;
      }

      id = R.id.item_daily_session_description;
      StyledTextView itemDailySessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDailySessionDescription == null) {
        break missingId;
      }

      id = R.id.item_daily_session_indicator;
      ImageView itemDailySessionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemDailySessionIndicator == null) {
        break missingId;
      }

      id = R.id.item_daily_session_time;
      StyledTextView itemDailySessionTime = ViewBindings.findChildViewById(rootView, id);
      if (itemDailySessionTime == null) {
        break missingId;
      }

      return new ItemDailySessionBinding((FrameLayout) rootView, itemDailyLeftCurrent,
          itemDailyLeftProgress, itemDailyRightCurrent, itemDailyRightProgress,
          itemDailySessionComplete, itemDailySessionCount, itemDailySessionDescription,
          itemDailySessionIndicator, itemDailySessionTime);
    }
    // Reached only via break; id still holds the value set just before the failing lookup, for
    // example item_daily_right_current if that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
