/*
 * Wraps the item_singles_session layout, a CardView holding a completion frame, a count, a
 * description, an indicator and a time, in an object with one final field per child. inflate
 * produces the tree from the layout resource and always ends in bind, which may also be called on
 * an existing root. bind requires all five ids to resolve and otherwise throws with the resource
 * name of the first missing one. The fields are fixed at construction, so a binding cannot be
 * pointed at another tree.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemSinglesSessionBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Typed as FrameLayout, so the element with this id has to be a FrameLayout or a subclass of it,
   * or bind's assignment of the lookup result fails with ClassCastException.
   */
  public final FrameLayout itemSinglesSessionComplete;

  public final StyledTextView itemSinglesSessionCount;

  public final StyledTextView itemSinglesSessionDescription;

  public final ImageView itemSinglesSessionIndicator;

  public final StyledTextView itemSinglesSessionTime;

  private ItemSinglesSessionBinding(@NonNull CardView rootView,
      @NonNull FrameLayout itemSinglesSessionComplete,
      @NonNull StyledTextView itemSinglesSessionCount,
      @NonNull StyledTextView itemSinglesSessionDescription,
      @NonNull ImageView itemSinglesSessionIndicator,
      @NonNull StyledTextView itemSinglesSessionTime) {
    this.rootView = rootView;
    this.itemSinglesSessionComplete = itemSinglesSessionComplete;
    this.itemSinglesSessionCount = itemSinglesSessionCount;
    this.itemSinglesSessionDescription = itemSinglesSessionDescription;
    this.itemSinglesSessionIndicator = itemSinglesSessionIndicator;
    this.itemSinglesSessionTime = itemSinglesSessionTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglesSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root is returned detached inside the binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglesSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded because with false the inflater returns the inflated root
    // itself, which is what bind needs; with true it would return the parent. The addView below
    // does the attaching instead.
    View root = inflater.inflate(R.layout.item_singles_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglesSessionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookup order is complete, count, description, indicator, time; a layout missing both count
    // and time reports count, since the break happens at the first null.
    missingId: {
      id = R.id.item_singles_session_complete;
      FrameLayout itemSinglesSessionComplete = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesSessionComplete == null) {
        break missingId;
      }

      id = R.id.item_singles_session_count;
      StyledTextView itemSinglesSessionCount = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesSessionCount == null) {
        break missingId;
      }

      id = R.id.item_singles_session_description;
      StyledTextView itemSinglesSessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesSessionDescription == null) {
        break missingId;
      }

      id = R.id.item_singles_session_indicator;
      ImageView itemSinglesSessionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesSessionIndicator == null) {
        break missingId;
      }

      id = R.id.item_singles_session_time;
      StyledTextView itemSinglesSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesSessionTime == null) {
        break missingId;
      }

      // All five children exist at this point; the CardView cast on the root is the last check
      // that can still fail.
      return new ItemSinglesSessionBinding((CardView) rootView, itemSinglesSessionComplete,
          itemSinglesSessionCount, itemSinglesSessionDescription, itemSinglesSessionIndicator,
          itemSinglesSessionTime);
    }
    // Only reached by a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
