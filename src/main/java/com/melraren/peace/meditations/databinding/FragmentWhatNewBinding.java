/*
 * Wraps the view tree of R.layout.fragment_what_new, a LinearLayout root holding one
 * StyledTextView. The inflate overloads build the tree and call bind, which finds the text view
 * once and creates the instance.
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

public final class FragmentWhatNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView whatNewText;

  private FragmentWhatNewBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView whatNewText) {
    this.rootView = rootView;
    this.whatNewText = whatNewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params do not come from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_what_new, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatNewBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.what_new_text;
      StyledTextView whatNewText = ViewBindings.findChildViewById(rootView, id);
      if (whatNewText == null) {
        break missingId;
      }

      return new FragmentWhatNewBinding((LinearLayout) rootView, whatNewText);
    }
    // id can only be what_new_text at this point, and the message carries its full resource name,
    // ending in id/what_new_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
