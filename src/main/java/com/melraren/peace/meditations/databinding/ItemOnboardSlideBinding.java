/*
 * Gives typed access to a slide layout with an image, a title and a subtitle. inflate creates
 * item_onboard_slide and hands the root to bind. bind looks up the three children by ID and builds
 * the binding, or throws naming the first missing one. The root must be a LinearLayout, and every
 * field is final and non-null once construction succeeds.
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

public final class ItemOnboardSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemOnboardSlideImage;

  @NonNull
  public final StyledTextView itemOnboardSlideSubTitle;

  @NonNull
  public final StyledTextView itemOnboardSlideTitle;

  private ItemOnboardSlideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemOnboardSlideImage,
      @NonNull StyledTextView itemOnboardSlideSubTitle,
      @NonNull StyledTextView itemOnboardSlideTitle) {
    this.rootView = rootView;
    this.itemOnboardSlideImage = itemOnboardSlideImage;
    this.itemOnboardSlideSubTitle = itemOnboardSlideSubTitle;
    this.itemOnboardSlideTitle = itemOnboardSlideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params that suit the
    // parent, so the root keeps its XML sizes. The attach step below then adds it explicitly.
    View root = inflater.inflate(R.layout.item_onboard_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardSlideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run image, subtitle, then title. Before each one, id is set to that view's ID, so
    // breaking out leaves the ID of the first view that returned null.
    missingId: {
      id = R.id.item_onboard_slide_image;
      ImageView itemOnboardSlideImage = ViewBindings.findChildViewById(rootView, id);
      if (itemOnboardSlideImage == null) {
        break missingId;
      }

      // The subtitle is checked before the title. A layout missing both therefore reports
      // item_onboard_slide_sub_title.
      id = R.id.item_onboard_slide_sub_title;
      StyledTextView itemOnboardSlideSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemOnboardSlideSubTitle == null) {
        break missingId;
      }

      id = R.id.item_onboard_slide_title;
      StyledTextView itemOnboardSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemOnboardSlideTitle == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded. The unchecked cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new ItemOnboardSlideBinding((LinearLayout) rootView, itemOnboardSlideImage,
          itemOnboardSlideSubTitle, itemOnboardSlideTitle);
    }
    // The resource name gives a readable ID, for example "<package>:id/item_onboard_slide_image",
    // which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
