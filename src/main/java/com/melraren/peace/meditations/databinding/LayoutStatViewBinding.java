/*
 * Gives typed access to the description and title views of the layout_stat_view layout, which is
 * inflated straight into a caller-supplied parent. The parent, not a view from the layout, becomes
 * the root. bind searches that parent for stat_description and stat_title and throws a
 * NullPointerException naming the first one missing.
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

public final class LayoutStatViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView statDescription;

  @NonNull
  public final StyledTextView statTitle;

  private LayoutStatViewBinding(@NonNull View rootView, @NonNull StyledTextView statDescription,
      @NonNull StyledTextView statTitle) {
    this.rootView = rootView;
    this.statDescription = statDescription;
    this.statTitle = statTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no overload without a parent, since the parent is always
   * the root.
   */
  @NonNull
  public static LayoutStatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views are its children when bind
    // runs.
    inflater.inflate(R.layout.layout_stat_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stat_description;
      StyledTextView statDescription = ViewBindings.findChildViewById(rootView, id);
      if (statDescription == null) {
        break missingId;
      }

      id = R.id.stat_title;
      StyledTextView statTitle = ViewBindings.findChildViewById(rootView, id);
      if (statTitle == null) {
        break missingId;
      }

      return new LayoutStatViewBinding(rootView, statDescription, statTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
