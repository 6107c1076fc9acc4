/*
 * Wraps an item_daily view tree whose root is a CardView, exposing one ImageView and two
 * StyledTextViews as final fields. inflate produces the tree and bind checks and collects the
 * children, throwing when any is absent, so the fields are set together once and never reassigned.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemDailyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dailyItemGraphic;

  @NonNull
  public final StyledTextView dailyItemLabel;

  @NonNull
  public final StyledTextView dailyItemTitle;

  private ItemDailyBinding(@NonNull CardView rootView, @NonNull ImageView dailyItemGraphic,
      @NonNull StyledTextView dailyItemLabel, @NonNull StyledTextView dailyItemTitle) {
    this.rootView = rootView;
    this.dailyItemGraphic = dailyItemGraphic;
    this.dailyItemLabel = dailyItemLabel;
    this.dailyItemTitle = dailyItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the item is inflated detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyBinding bind(@NonNull View rootView) {
    int id;
    // Checks run graphic, label, title; id is updated before each search so that it always refers
    // to the view last searched for.
    missingId: {
      id = R.id.daily_item_graphic;
      ImageView dailyItemGraphic = ViewBindings.findChildViewById(rootView, id);
      if (dailyItemGraphic == null) {
        break missingId;
      }

      id = R.id.daily_item_label;
      StyledTextView dailyItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (dailyItemLabel == null) {
        break missingId;
      }

      id = R.id.daily_item_title;
      StyledTextView dailyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyItemTitle == null) {
        break missingId;
      }

      return new ItemDailyBinding((CardView) rootView, dailyItemGraphic, dailyItemLabel,
          dailyItemTitle);
    }
    // Example: a layout lacking daily_item_label stops at the second check, and getResourceName
    // turns that id into a readable name ending in id/daily_item_label for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
