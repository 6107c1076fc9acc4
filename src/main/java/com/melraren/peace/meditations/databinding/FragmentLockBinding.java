/*
 * Binds the fragment_lock layout, a LinearLayout root with one StyledTextView exposed as
 * lockUpgradeText. The constructor is private, so instances come only from bind, either directly
 * or through inflate. bind refuses to build one unless that text view is present.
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

public final class FragmentLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null once constructed, so callers can read it without a null check for the
   * binding's lifetime.
   */
  @NonNull
  public final StyledTextView lockUpgradeText;

  private FragmentLockBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView lockUpgradeText) {
    this.rootView = rootView;
    this.lockUpgradeText = lockUpgradeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lock_upgrade_text;
      StyledTextView lockUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (lockUpgradeText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another type.
      return new FragmentLockBinding((LinearLayout) rootView, lockUpgradeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
