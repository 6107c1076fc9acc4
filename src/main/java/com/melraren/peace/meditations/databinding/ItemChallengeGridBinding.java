/*
 * Wraps the item_challenge_grid layout, whose root view is itself the only bound ImageView, so
 * getRoot and challengeGridIcon refer to the same object. No child lookup takes place; bind only
 * checks for null and casts.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melraren.peace.meditations.R;

public final class ItemChallengeGridBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView challengeGridIcon;

  private ItemChallengeGridBinding(@NonNull ImageView rootView,
      @NonNull ImageView challengeGridIcon) {
    this.rootView = rootView;
    this.challengeGridIcon = challengeGridIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated ImageView, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_challenge_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeGridBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because there is no lookup whose failure would report a
    // missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView challengeGridIcon = (ImageView) rootView;

    return new ItemChallengeGridBinding((ImageView) rootView, challengeGridIcon);
  }
}
