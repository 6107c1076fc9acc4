/*
 * Binds layout_research_auth, a LinearLayout root holding two Material TextInputLayout views and
 * two AutoCompleteTextView fields. inflate builds the tree unattached, adds it to the parent when
 * asked, and calls bind. bind checks four child ids in order, fills researchAuthView with the root
 * itself, and throws a NullPointerException naming the first absent id. Each TextInputLayout and
 * its AutoCompleteTextView are held as separate fields.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.peace.meditations.R;

public final class LayoutResearchAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView researchAccessCodeField;

  @NonNull
  public final TextInputLayout researchAccessCodeInput;

  /**
   * Same object as rootView; bind casts the root to fill it rather than searching by id.
   */
  @NonNull
  public final LinearLayout researchAuthView;

  @NonNull
  public final AutoCompleteTextView researchUserCodeField;

  @NonNull
  public final TextInputLayout researchUserCodeInput;

  private LayoutResearchAuthBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView researchAccessCodeField,
      @NonNull TextInputLayout researchAccessCodeInput, @NonNull LinearLayout researchAuthView,
      @NonNull AutoCompleteTextView researchUserCodeField,
      @NonNull TextInputLayout researchUserCodeInput) {
    this.rootView = rootView;
    this.researchAccessCodeField = researchAccessCodeField;
    this.researchAccessCodeInput = researchAccessCodeInput;
    this.researchAuthView = researchAuthView;
    this.researchUserCodeField = researchUserCodeField;
    this.researchUserCodeInput = researchUserCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResearchAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root sits in no hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResearchAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so only the flag below controls whether the view is added to parent.
    View root = inflater.inflate(R.layout.layout_research_auth, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResearchAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Each field is looked up before its TextInputLayout, so when both access-code views are
      // absent the message names research_access_code_field.
      id = R.id.research_access_code_field;
      AutoCompleteTextView researchAccessCodeField = ViewBindings.findChildViewById(rootView, id);
      if (researchAccessCodeField == null) {
        break missingId;
      }

      id = R.id.research_access_code_input;
      TextInputLayout researchAccessCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (researchAccessCodeInput == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after both access-code views were found; a missing access-code
      // view is reported first.
      LinearLayout researchAuthView = (LinearLayout) rootView;

      id = R.id.research_user_code_field;
      AutoCompleteTextView researchUserCodeField = ViewBindings.findChildViewById(rootView, id);
      if (researchUserCodeField == null) {
        break missingId;
      }

      id = R.id.research_user_code_input;
      TextInputLayout researchUserCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (researchUserCodeInput == null) {
        break missingId;
      }

      // rootView and researchAuthView receive the same root object.
      return new LayoutResearchAuthBinding((LinearLayout) rootView, researchAccessCodeField,
          researchAccessCodeInput, researchAuthView, researchUserCodeField, researchUserCodeInput);
    }
    // Converts the id left by the break into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
