/*
 * Gives typed access to two CheckBox and two StyledTextView children of the fragment_gender
 * layout, under a LinearLayout root. inflate builds the layout and delegates to bind, which finds
 * each child by id in a fixed order. bind either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not resolve.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox genderFemaleCheckbox;

  @NonNull
  public final StyledTextView genderFemaleTitle;

  @NonNull
  public final CheckBox genderMaleCheckbox;

  @NonNull
  public final StyledTextView genderMaleTitle;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private FragmentGenderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox genderFemaleCheckbox, @NonNull StyledTextView genderFemaleTitle,
      @NonNull CheckBox genderMaleCheckbox, @NonNull StyledTextView genderMaleTitle) {
    this.rootView = rootView;
    this.genderFemaleCheckbox = genderFemaleCheckbox;
    this.genderFemaleTitle = genderFemaleTitle;
    this.genderMaleCheckbox = genderMaleCheckbox;
    this.genderMaleTitle = genderMaleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The attach happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is female checkbox, female title, male checkbox, male title. If the first
    // two exist but gender_male_checkbox does not, the exception names gender_male_checkbox.
    missingId: {
      id = R.id.gender_female_checkbox;
      CheckBox genderFemaleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleCheckbox == null) {
        break missingId;
      }

      id = R.id.gender_female_title;
      StyledTextView genderFemaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleTitle == null) {
        break missingId;
      }

      id = R.id.gender_male_checkbox;
      CheckBox genderMaleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleCheckbox == null) {
        break missingId;
      }

      id = R.id.gender_male_title;
      StyledTextView genderMaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentGenderBinding((LinearLayout) rootView, genderFemaleCheckbox,
          genderFemaleTitle, genderMaleCheckbox, genderMaleTitle);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
