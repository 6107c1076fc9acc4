/*
 * Wraps the view tree of R.layout.fragment_upgrade_research, a LinearLayout root with one
 * StyledTextView. Both inflate overloads inflate that layout and return what bind gives back, and
 * bind is the only way to get an instance.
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

public final class FragmentUpgradeResearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView researchUpgradeText;

  private FragmentUpgradeResearchBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView researchUpgradeText) {
    this.rootView = rootView;
    this.researchUpgradeText = researchUpgradeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeResearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeResearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent and
    // leaves the add to the branch below. That branch runs before bind, so a failed bind still
    // leaves the root in the parent.
    View root = inflater.inflate(R.layout.fragment_upgrade_research, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeResearchBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.research_upgrade_text;
      StyledTextView researchUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (researchUpgradeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new FragmentUpgradeResearchBinding((LinearLayout) rootView, researchUpgradeText);
    }
    // There is only one lookup, so this always names research_upgrade_text. It is reached when the
    // root has no descendant with that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
