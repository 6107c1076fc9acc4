/*
 * Holds the arrow ImageView and title StyledTextView of an item_faq_title item along with its
 * LinearLayout root. Instances come from inflate, which builds the tree, or bind, which takes an
 * existing tree, finds both children and throws if either is missing.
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

public final class ItemFaqTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemFaqArrow;

  @NonNull
  public final StyledTextView itemFaqTitle;

  private ItemFaqTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemFaqArrow,
      @NonNull StyledTextView itemFaqTitle) {
    this.rootView = rootView;
    this.itemFaqArrow = itemFaqArrow;
    this.itemFaqTitle = itemFaqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqTitleBinding bind(@NonNull View rootView) {
    int id;
    // Arrow is checked before title, so if both are absent only item_faq_arrow is reported.
    missingId: {
      id = R.id.item_faq_arrow;
      ImageView itemFaqArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemFaqArrow == null) {
        break missingId;
      }

      id = R.id.item_faq_title;
      StyledTextView itemFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFaqTitle == null) {
        break missingId;
      }

      // Reached only after both lookups found views, so the constructor never receives null.
      return new ItemFaqTitleBinding((LinearLayout) rootView, itemFaqArrow, itemFaqTitle);
    }
    // The name comes from the root view's own Resources, turning the stored id into readable text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
