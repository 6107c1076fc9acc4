/*
 * Binds the item_singles_header layout to typed fields for its description, graphic and title, and
 * exposes the root FrameLayout a second time as singleHeaderCard. inflate builds the layout and
 * passes the root to bind; bind checks the three children by id and throws on the first absent
 * one, so a returned instance never holds a null view.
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
import com.melraren.peace.meditations.view.styled.StyledEllipseTextView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemSinglesHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the root, so any change made through
   * this field shows up on the view returned by getRoot.
   */
  public final FrameLayout singleHeaderCard;

  public final StyledTextView singleHeaderDescription;

  public final ImageView singleHeaderGraphic;

  public final StyledEllipseTextView singleHeaderTitle;

  private ItemSinglesHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout singleHeaderCard, @NonNull StyledTextView singleHeaderDescription,
      @NonNull ImageView singleHeaderGraphic, @NonNull StyledEllipseTextView singleHeaderTitle) {
    this.rootView = rootView;
    this.singleHeaderCard = singleHeaderCard;
    this.singleHeaderDescription = singleHeaderDescription;
    this.singleHeaderGraphic = singleHeaderGraphic;
    this.singleHeaderTitle = singleHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; adding to it happens below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_singles_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglesHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The root itself is the card, so no lookup is made for it. This cast runs before any child
      // check, so a root that is not a FrameLayout fails with ClassCastException instead of a
      // missing-view message.
      FrameLayout singleHeaderCard = (FrameLayout) rootView;
      id = R.id.single_header_description;
      StyledTextView singleHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (singleHeaderDescription == null) {
        break missingId;
      }

      id = R.id.single_header_graphic;
      ImageView singleHeaderGraphic = ViewBindings.findChildViewById(rootView, id);
      if (singleHeaderGraphic == null) {
        break missingId;
      }

      id = R.id.single_header_title;
      StyledEllipseTextView singleHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleHeaderTitle == null) {
        break missingId;
      }

      return new ItemSinglesHeaderBinding((FrameLayout) rootView, singleHeaderCard,
          singleHeaderDescription, singleHeaderGraphic, singleHeaderTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example,
    // when the description is found but the graphic is not, the graphic's id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
