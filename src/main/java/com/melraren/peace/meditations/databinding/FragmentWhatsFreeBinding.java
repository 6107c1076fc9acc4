/*
 * Wraps the view tree of R.layout.fragment_whats_free, a LinearLayout root with a StyledButton and
 * a StyledTextView. Either inflate overload ends in bind, which finds both children once and is
 * the only caller of the private constructor, so the two public fields are never null.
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
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentWhatsFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton whatsFreeAction;

  @NonNull
  public final StyledTextView whatsFreeContent;

  private FragmentWhatsFreeBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton whatsFreeAction, @NonNull StyledTextView whatsFreeContent) {
    this.rootView = rootView;
    this.whatsFreeAction = whatsFreeAction;
    this.whatsFreeContent = whatsFreeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, but the inflater does not attach the root. The
    // branch below adds the root before bind runs.
    View root = inflater.inflate(R.layout.fragment_whats_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsFreeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.whats_free_action;
      StyledButton whatsFreeAction = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeAction == null) {
        break missingId;
      }

      // This runs only after whats_free_action was found. If that view had been missing, this
      // lookup would never run and the error would name whats_free_action.
      id = R.id.whats_free_content;
      StyledTextView whatsFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentWhatsFreeBinding((LinearLayout) rootView, whatsFreeAction,
          whatsFreeContent);
    }
    // getResourceName expands id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
