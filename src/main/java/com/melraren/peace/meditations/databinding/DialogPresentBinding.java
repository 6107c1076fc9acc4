/*
 * Binds the dialog_present layout, whose single field is its FrameLayout root; there are no child
 * lookups, so bind only checks for null and casts.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melraren.peace.meditations.R;

public final class DialogPresentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogPresentContainer;

  private DialogPresentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogPresentContainer) {
    this.rootView = rootView;
    this.dialogPresentContainer = dialogPresentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresentBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the missing-ID path used by the other bindings,
    // giving a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and the root are one object: both fields hold this same cast view, so a root
    // that is not a FrameLayout throws ClassCastException here.
    FrameLayout dialogPresentContainer = (FrameLayout) rootView;

    return new DialogPresentBinding((FrameLayout) rootView, dialogPresentContainer);
  }
}
