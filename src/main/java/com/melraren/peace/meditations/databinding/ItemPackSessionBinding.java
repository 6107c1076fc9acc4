/*
 * Binds the item_pack_session layout, a LinearLayout root with nine children: five text views, a
 * plain View line, a FrameLayout, an indicator image and a nested LinearLayout with its own label.
 * inflate builds the tree from R.layout.item_pack_session and hands the layout root to bind. bind
 * looks up the nine ids one after another and returns a binding only when every lookup succeeds.
 * On the first miss it stops and throws a NullPointerException with that id's resource name.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPackSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView itemPackProgressCounter;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries item_pack_progress_line.
   */
  @NonNull
  public final View itemPackProgressLine;

  @NonNull
  public final FrameLayout itemPackSessionComplete;

  @NonNull
  public final StyledTextView itemPackSessionCount;

  @NonNull
  public final StyledTextView itemPackSessionDescription;

  @NonNull
  public final ImageView itemPackSessionIndicator;

  @NonNull
  public final StyledTextView itemPackSessionTime;

  /**
   * A container found by id inside the tree, distinct from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout itemPackSessionUnlock;

  @NonNull
  public final StyledTextView itemPackSessionUnlockLabel;

  private ItemPackSessionBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView itemPackProgressCounter, @NonNull View itemPackProgressLine,
      @NonNull FrameLayout itemPackSessionComplete, @NonNull StyledTextView itemPackSessionCount,
      @NonNull StyledTextView itemPackSessionDescription,
      @NonNull ImageView itemPackSessionIndicator, @NonNull StyledTextView itemPackSessionTime,
      @NonNull LinearLayout itemPackSessionUnlock,
      @NonNull StyledTextView itemPackSessionUnlockLabel) {
    this.rootView = rootView;
    this.itemPackProgressCounter = itemPackProgressCounter;
    this.itemPackProgressLine = itemPackProgressLine;
    this.itemPackSessionComplete = itemPackSessionComplete;
    this.itemPackSessionCount = itemPackSessionCount;
    this.itemPackSessionDescription = itemPackSessionDescription;
    this.itemPackSessionIndicator = itemPackSessionIndicator;
    this.itemPackSessionTime = itemPackSessionTime;
    this.itemPackSessionUnlock = itemPackSessionUnlock;
    this.itemPackSessionUnlockLabel = itemPackSessionUnlockLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent. The returned root is detached and has no parent to
    // resolve its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, LayoutInflater returns parent, and bind would
    // then look for these ids under the wrong root.
    View root = inflater.inflate(R.layout.item_pack_session, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackSessionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    // The lookup order decides which id the error names. For example, if item_pack_session_time
    // and item_pack_session_unlock are both missing, the first six lookups pass, the seventh
    // breaks with id set to R.id.item_pack_session_time, and unlock is never reached.
    missingId: {
      id = R.id.item_pack_progress_counter;
      StyledTextView itemPackProgressCounter = ViewBindings.findChildViewById(rootView, id);
      if (itemPackProgressCounter == null) {
        break missingId;
      }

      id = R.id.item_pack_progress_line;
      View itemPackProgressLine = ViewBindings.findChildViewById(rootView, id);
      if (itemPackProgressLine == null) {
        break missingId;
      }

      id = R.id.item_pack_session_complete;
      FrameLayout itemPackSessionComplete = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionComplete == null) {
        break missingId;
      }

      id = R.id.item_pack_session_count;
      StyledTextView itemPackSessionCount = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionCount == null) {
        break missingId;
      }

      id = R.id.item_pack_session_description;
      StyledTextView itemPackSessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionDescription == null) {
        break missingId;
      }

      id = R.id.item_pack_session_indicator;
      ImageView itemPackSessionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionIndicator == null) {
        break missingId;
      }

      id = R.id.item_pack_session_time;
      StyledTextView itemPackSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionTime == null) {
        break missingId;
      }

      id = R.id.item_pack_session_unlock;
      LinearLayout itemPackSessionUnlock = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionUnlock == null) {
        break missingId;
      }

      id = R.id.item_pack_session_unlock_label;
      StyledTextView itemPackSessionUnlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemPackSessionUnlockLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all nine children were found.
      return new ItemPackSessionBinding((LinearLayout) rootView, itemPackProgressCounter,
          itemPackProgressLine, itemPackSessionComplete, itemPackSessionCount,
          itemPackSessionDescription, itemPackSessionIndicator, itemPackSessionTime,
          itemPackSessionUnlock, itemPackSessionUnlockLabel);
    }
    // getResourceName turns the stored int into a name like package:id/item_pack_session_time for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
