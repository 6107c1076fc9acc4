/*
 * Wraps the item_purchase_section layout, a LinearLayout root holding a title and a description
 * text view. inflate builds the tree and passes it to bind, which finds both children by id and
 * throws with the resource name of the first missing one.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPurchaseSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView itemPurchaseSectionDescription;

  @NonNull
  public final StyledTextView itemPurchaseSectionTitle;

  private ItemPurchaseSectionBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView itemPurchaseSectionDescription,
      @NonNull StyledTextView itemPurchaseSectionTitle) {
    this.rootView = rootView;
    this.itemPurchaseSectionDescription = itemPurchaseSectionDescription;
    this.itemPurchaseSectionTitle = itemPurchaseSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root needed by bind rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_purchase_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The description is checked before the title, so when both are missing the error names the
      // description.
      id = R.id.item_purchase_section_description;
      StyledTextView itemPurchaseSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseSectionDescription == null) {
        break missingId;
      }

      id = R.id.item_purchase_section_title;
      StyledTextView itemPurchaseSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseSectionTitle == null) {
        break missingId;
      }

      // Both lookups succeeded here; the only remaining failure is the LinearLayout cast on a root
      // of another type.
      return new ItemPurchaseSectionBinding((LinearLayout) rootView, itemPurchaseSectionDescription,
          itemPurchaseSectionTitle);
    }
    // getResourceName gives a readable name for the id kept from the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
