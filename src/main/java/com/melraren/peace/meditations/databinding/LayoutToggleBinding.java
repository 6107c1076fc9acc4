/*
 * Binds the layout_toggle layout's four StyledTextView toggles, which are inflated straight into a
 * caller-supplied parent. inflate adds them under that parent and binds against the parent itself,
 * so getRoot returns the caller's own view group. bind looks the ids up in the order four, one,
 * three, two, and either returns all four views or throws a NullPointerException naming the first
 * missing one.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutToggleBinding implements ViewBinding {
  /**
   * Plain View, as after inflate it is the caller's parent rather than a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView toggleFour;

  @NonNull
  public final StyledTextView toggleOne;

  @NonNull
  public final StyledTextView toggleThree;

  @NonNull
  public final StyledTextView toggleTwo;

  private LayoutToggleBinding(@NonNull View rootView, @NonNull StyledTextView toggleFour,
      @NonNull StyledTextView toggleOne, @NonNull StyledTextView toggleThree,
      @NonNull StyledTextView toggleTwo) {
    this.rootView = rootView;
    this.toggleFour = toggleFour;
    this.toggleOne = toggleOne;
    this.toggleThree = toggleThree;
    this.toggleTwo = toggleTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here by name before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why parent is then passed to
    // bind as the root.
    inflater.inflate(R.layout.layout_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Because toggle_four is checked first, a layout lacking both toggle_one and toggle_four
      // reports toggle_four.
      id = R.id.toggle_four;
      StyledTextView toggleFour = ViewBindings.findChildViewById(rootView, id);
      if (toggleFour == null) {
        break missingId;
      }

      id = R.id.toggle_one;
      StyledTextView toggleOne = ViewBindings.findChildViewById(rootView, id);
      if (toggleOne == null) {
        break missingId;
      }

      id = R.id.toggle_three;
      StyledTextView toggleThree = ViewBindings.findChildViewById(rootView, id);
      if (toggleThree == null) {
        break missingId;
      }

      id = R.id.toggle_two;
      StyledTextView toggleTwo = ViewBindings.findChildViewById(rootView, id);
      if (toggleTwo == null) {
        break missingId;
      }

      // No cast is made, so bind accepts any root view that holds the four children.
      return new LayoutToggleBinding(rootView, toggleFour, toggleOne, toggleThree, toggleTwo);
    }
    // Turns the id held at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
