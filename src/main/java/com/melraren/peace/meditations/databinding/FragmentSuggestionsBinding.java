/*
 * Wraps the view tree of R.layout.fragment_suggestions and exposes its LinearLayout root and a
 * single SwitchCompat. Both inflate overloads build the tree and hand it to bind, which finds the
 * switch once and creates the instance.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class FragmentSuggestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat suggestionsToggle;

  private FragmentSuggestionsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat suggestionsToggle) {
    this.rootView = rootView;
    this.suggestionsToggle = suggestionsToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_suggestions, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The add
    // comes before bind, so a failed bind leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionsBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.suggestions_toggle;
      SwitchCompat suggestionsToggle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsToggle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentSuggestionsBinding((LinearLayout) rootView, suggestionsToggle);
    }
    // There is only one lookup, so id here is always suggestions_toggle and the message ends in
    // id/suggestions_toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
