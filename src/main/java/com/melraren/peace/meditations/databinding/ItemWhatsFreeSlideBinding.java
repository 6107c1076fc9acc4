/*
 * Maps the item_whats_free_slide layout, a LinearLayout holding an image plus sub-title and title
 * text views, onto three typed fields. Both inflate overloads end in bind, and bind returns an
 * instance only when every child id resolves, otherwise throwing with the missing id's resource
 * name.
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

public final class ItemWhatsFreeSlideBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Set once from bind's lookup, so it is never null in a constructed binding.
   */
  public final ImageView itemWhatsFreeSlideImage;

  public final StyledTextView itemWhatsFreeSlideSubTitle;

  public final StyledTextView itemWhatsFreeSlideTitle;

  private ItemWhatsFreeSlideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemWhatsFreeSlideImage,
      @NonNull StyledTextView itemWhatsFreeSlideSubTitle,
      @NonNull StyledTextView itemWhatsFreeSlideTitle) {
    this.rootView = rootView;
    this.itemWhatsFreeSlideImage = itemWhatsFreeSlideImage;
    this.itemWhatsFreeSlideSubTitle = itemWhatsFreeSlideSubTitle;
    this.itemWhatsFreeSlideTitle = itemWhatsFreeSlideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsFreeSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and false: the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsFreeSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the slide root rather than the parent; the
    // root is added by hand afterward when requested.
    View root = inflater.inflate(R.layout.item_whats_free_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsFreeSlideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups go image, sub-title, title; the first null breaks out, so with image and title both
    // absent the image id is reported.
    missingId: {
      id = R.id.item_whats_free_slide_image;
      ImageView itemWhatsFreeSlideImage = ViewBindings.findChildViewById(rootView, id);
      if (itemWhatsFreeSlideImage == null) {
        break missingId;
      }

      id = R.id.item_whats_free_slide_sub_title;
      StyledTextView itemWhatsFreeSlideSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemWhatsFreeSlideSubTitle == null) {
        break missingId;
      }

      id = R.id.item_whats_free_slide_title;
      StyledTextView itemWhatsFreeSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemWhatsFreeSlideTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast to LinearLayout is the last
      // point that can fail.
      return new ItemWhatsFreeSlideBinding((LinearLayout) rootView, itemWhatsFreeSlideImage,
          itemWhatsFreeSlideSubTitle, itemWhatsFreeSlideTitle);
    }
    // The failed id is resolved to its resource name so the exception identifies which child is
    // absent from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
