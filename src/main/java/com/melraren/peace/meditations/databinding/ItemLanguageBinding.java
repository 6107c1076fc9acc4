/*
 * Binds the item_language layout: a LinearLayout root holding an AppCompatCheckBox and a
 * StyledTextView. inflate creates the tree and bind looks up both children, throwing a
 * NullPointerException that names the first missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox languageCheck;

  @NonNull
  public final StyledTextView languageName;

  private ItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox languageCheck, @NonNull StyledTextView languageName) {
    this.rootView = rootView;
    this.languageCheck = languageCheck;
    this.languageName = languageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root comes back for bind. Attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    // language_check is checked first. If both children are absent, the error names
    // language_check, not language_name.
    missingId: {
      id = R.id.language_check;
      AppCompatCheckBox languageCheck = ViewBindings.findChildViewById(rootView, id);
      if (languageCheck == null) {
        break missingId;
      }

      id = R.id.language_name;
      StyledTextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is some
      // other type.
      return new ItemLanguageBinding((LinearLayout) rootView, languageCheck, languageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
