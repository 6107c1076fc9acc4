/*
 * Gives typed access to an item_custom_session item, whose root is a CardView holding four
 * ImageViews and one StyledTextView. The path is inflate, then bind, then the private constructor:
 * bind resolves the five children in a fixed order and only constructs the object once none is
 * null, so every public field is non-null on any returned instance.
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

public final class ItemCustomSessionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemCustomAdd;

  @NonNull
  public final ImageView itemCustomDelete;

  @NonNull
  public final ImageView itemCustomEdit;

  @NonNull
  public final ImageView itemCustomOpen;

  @NonNull
  public final StyledTextView itemCustomTitle;

  /**
   * Takes the already resolved views; it does no lookups or checks of its own and relies on bind
   * having done them.
   */
  private ItemCustomSessionBinding(@NonNull CardView rootView, @NonNull ImageView itemCustomAdd,
      @NonNull ImageView itemCustomDelete, @NonNull ImageView itemCustomEdit,
      @NonNull ImageView itemCustomOpen, @NonNull StyledTextView itemCustomTitle) {
    this.rootView = rootView;
    this.itemCustomAdd = itemCustomAdd;
    this.itemCustomDelete = itemCustomDelete;
    this.itemCustomEdit = itemCustomEdit;
    this.itemCustomOpen = itemCustomOpen;
    this.itemCustomTitle = itemCustomTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView given to the constructor, the same object that was inflated or passed
    // to bind.
    return rootView;
  }

  @NonNull
  public static ItemCustomSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the CardView item itself; a null
    // parent is accepted here when attachToParent is false.
    View root = inflater.inflate(R.layout.item_custom_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSessionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, skipping
    // the return; the block cannot end normally because its last statement returns.
    missingId: {
      id = R.id.item_custom_add;
      ImageView itemCustomAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomAdd == null) {
        break missingId;
      }

      id = R.id.item_custom_delete;
      ImageView itemCustomDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomDelete == null) {
        break missingId;
      }

      id = R.id.item_custom_edit;
      ImageView itemCustomEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomEdit == null) {
        break missingId;
      }

      id = R.id.item_custom_open;
      ImageView itemCustomOpen = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomOpen == null) {
        break missingId;
      }

      id = R.id.item_custom_title;
      StyledTextView itemCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomTitle == null) {
        break missingId;
      }

      return new ItemCustomSessionBinding((CardView) rootView, itemCustomAdd, itemCustomDelete,
          itemCustomEdit, itemCustomOpen, itemCustomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
