/*
 * Binds the item_profile_menu layout, whose LinearLayout root also serves as the itemProfile view,
 * together with an arrow image, an icon image and a title text. inflate builds the tree and bind
 * fills the references. Only the three children are looked up by id, and the first missing one is
 * reported in a NullPointerException.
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

public final class ItemProfileMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the root itself here, so changes made through
   * itemProfile and through getRoot() affect one view.
   */
  @NonNull
  public final LinearLayout itemProfile;

  @NonNull
  public final ImageView itemProfileArrow;

  @NonNull
  public final ImageView itemProfileIcon;

  @NonNull
  public final StyledTextView itemProfileTitle;

  private ItemProfileMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemProfile, @NonNull ImageView itemProfileArrow,
      @NonNull ImageView itemProfileIcon, @NonNull StyledTextView itemProfileTitle) {
    this.rootView = rootView;
    this.itemProfile = itemProfile;
    this.itemProfileArrow = itemProfileArrow;
    this.itemProfileIcon = itemProfileIcon;
    this.itemProfileTitle = itemProfileTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    missingId: {
      // No lookup is done for this one, so it can never cause the missing-id error. The cast
      // throws ClassCastException at once if the root is not a LinearLayout.
      LinearLayout itemProfile = (LinearLayout) rootView;

      // The three lookups run as arrow, icon, title. If item_profile_arrow is missing, nothing
      // else is checked and its name goes into the error.
      id = R.id.item_profile_arrow;
      ImageView itemProfileArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileArrow == null) {
        break missingId;
      }

      id = R.id.item_profile_icon;
      ImageView itemProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileIcon == null) {
        break missingId;
      }

      id = R.id.item_profile_title;
      StyledTextView itemProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as itemProfile, so both fields point
      // at one instance.
      return new ItemProfileMenuBinding((LinearLayout) rootView, itemProfile, itemProfileArrow,
          itemProfileIcon, itemProfileTitle);
    }
    // If the layout's root is not a LinearLayout, the earlier cast fails before this point, so
    // this message only reports missing children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
