/*
 * Wraps layout_choice_view, whose whole content is a single Material Chip, so the binding holds
 * only its root and makes no child lookups. inflate builds the Chip and passes it to bind, which
 * checks for null and casts.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.melraren.peace.meditations.R;

public final class LayoutChoiceViewBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private LayoutChoiceViewBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChoiceViewBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because, with no child lookups, nothing else would reject a
    // null root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip fails this cast with ClassCastException.
    return new LayoutChoiceViewBinding((Chip) rootView);
  }
}
