/*
 * Binds the dialog_concession_reapply layout to its LinearLayout root plus one button and one text
 * view, found by the IDs concession_reapply_continue and concession_reapply_info. bind is the only
 * caller of the private constructor, so an instance exists only when both views were found.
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

public final class DialogConcessionReapplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton concessionReapplyContinue;

  @NonNull
  public final StyledTextView concessionReapplyInfo;

  private DialogConcessionReapplyBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton concessionReapplyContinue,
      @NonNull StyledTextView concessionReapplyInfo) {
    this.rootView = rootView;
    this.concessionReapplyContinue = concessionReapplyContinue;
    this.concessionReapplyInfo = concessionReapplyInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConcessionReapplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets it shape the root's layout parameters; the view is added to parent only
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogConcessionReapplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_concession_reapply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConcessionReapplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.concession_reapply_continue;
      // A view with this ID whose class is not StyledButton fails with ClassCastException on this
      // assignment, not with the missing-ID exception.
      StyledButton concessionReapplyContinue = ViewBindings.findChildViewById(rootView, id);
      if (concessionReapplyContinue == null) {
        break missingId;
      }

      id = R.id.concession_reapply_info;
      StyledTextView concessionReapplyInfo = ViewBindings.findChildViewById(rootView, id);
      if (concessionReapplyInfo == null) {
        break missingId;
      }

      return new DialogConcessionReapplyBinding((LinearLayout) rootView, concessionReapplyContinue,
          concessionReapplyInfo);
    }
    // Only reached after a break, when id holds the ID that did not resolve; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
