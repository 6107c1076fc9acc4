/*
 * Binds the views of an item_custom_section item to final fields: a LinearLayout root, two
 * ImageViews and two StyledTextViews. Callers get an instance only through inflate or bind, since
 * the constructor is private; inflate creates the tree from R.layout.item_custom_section and
 * delegates to bind, which checks that all four children exist before constructing.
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
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemCustomSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCustomSectionDelete;

  @NonNull
  public final StyledTextView itemCustomSectionName;

  @NonNull
  public final ImageView itemCustomSectionReorder;

  @NonNull
  public final StyledTextView itemCustomSectionTime;

  private ItemCustomSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCustomSectionDelete,
      @NonNull StyledTextView itemCustomSectionName, @NonNull ImageView itemCustomSectionReorder,
      @NonNull StyledTextView itemCustomSectionTime) {
    this.rootView = rootView;
    this.itemCustomSectionDelete = itemCustomSectionDelete;
    this.itemCustomSectionName = itemCustomSectionName;
    this.itemCustomSectionReorder = itemCustomSectionReorder;
    this.itemCustomSectionTime = itemCustomSectionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so no parent influences the inflated root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_section, parent, false);
    // attachToParent true is only valid with a non-null parent; with null, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go delete, name, reorder, time, and the first null ends the search. Example: if both
    // reorder and time are missing, id holds item_custom_section_reorder at the break, so only
    // that one is named in the exception.
    missingId: {
      id = R.id.item_custom_section_delete;
      ImageView itemCustomSectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomSectionDelete == null) {
        break missingId;
      }

      id = R.id.item_custom_section_name;
      StyledTextView itemCustomSectionName = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomSectionName == null) {
        break missingId;
      }

      id = R.id.item_custom_section_reorder;
      ImageView itemCustomSectionReorder = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomSectionReorder == null) {
        break missingId;
      }

      id = R.id.item_custom_section_time;
      StyledTextView itemCustomSectionTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomSectionTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // LinearLayout.
      return new ItemCustomSectionBinding((LinearLayout) rootView, itemCustomSectionDelete,
          itemCustomSectionName, itemCustomSectionReorder, itemCustomSectionTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
