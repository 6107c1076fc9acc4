/*
 * Exposes the indicator image, sessions text and title of the item_singles_pack layout as typed
 * fields over a CardView root. The static inflate methods create the view tree from the layout
 * resource and delegate to bind, which resolves each child by id in a fixed order and throws
 * NullPointerException naming the first id not found.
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
import com.melraren.peace.meditations.view.styled.StyledEllipseTextView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemSinglesPackBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Set only by the private constructor from bind's checked lookups, so it stays non-null for the
   * life of the instance.
   */
  public final ImageView itemSinglesPackIndicator;

  public final StyledTextView itemSinglesPackSessions;

  public final StyledEllipseTextView itemSinglesPackTitle;

  private ItemSinglesPackBinding(@NonNull CardView rootView,
      @NonNull ImageView itemSinglesPackIndicator,
      @NonNull StyledTextView itemSinglesPackSessions,
      @NonNull StyledEllipseTextView itemSinglesPackTitle) {
    this.rootView = rootView;
    this.itemSinglesPackIndicator = itemSinglesPackIndicator;
    this.itemSinglesPackSessions = itemSinglesPackSessions;
    this.itemSinglesPackTitle = itemSinglesPackTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglesPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root gets no parent-derived layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglesPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_singles_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglesPackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Three lookups, each able to break out to the throw; indicator is checked first, then
    // sessions, then title.
    missingId: {
      id = R.id.item_singles_pack_indicator;
      ImageView itemSinglesPackIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesPackIndicator == null) {
        break missingId;
      }

      id = R.id.item_singles_pack_sessions;
      StyledTextView itemSinglesPackSessions = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesPackSessions == null) {
        break missingId;
      }

      id = R.id.item_singles_pack_title;
      StyledEllipseTextView itemSinglesPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSinglesPackTitle == null) {
        break missingId;
      }

      // Casting here, after the lookups, means a root that lacks a child is reported as a missing
      // id even when that root is also not a CardView.
      return new ItemSinglesPackBinding((CardView) rootView, itemSinglesPackIndicator,
          itemSinglesPackSessions, itemSinglesPackTitle);
    }
    // id still holds the lookup that broke out of the block, so this is the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
