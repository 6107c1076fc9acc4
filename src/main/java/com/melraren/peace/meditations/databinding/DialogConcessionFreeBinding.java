/*
 * Wraps the dialog_concession_free layout, whose root is a LinearLayout, and exposes its continue
 * button and info text as fields. Either inflate path ends in bind, which finds both views by ID
 * and throws a NullPointerException naming whichever is missing first.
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

public final class DialogConcessionFreeBinding implements ViewBinding {
  /**
   * Returned by getRoot; not exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton concessionDialogContinue;

  @NonNull
  public final StyledTextView concessionDialogFreeInfo;

  private DialogConcessionFreeBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton concessionDialogContinue,
      @NonNull StyledTextView concessionDialogFreeInfo) {
    this.rootView = rootView;
    this.concessionDialogContinue = concessionDialogContinue;
    this.concessionDialogFreeInfo = concessionDialogFreeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConcessionFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and added to parent afterwards if requested; a null
   * parent with attachToParent true throws at addView.
   */
  @NonNull
  public static DialogConcessionFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_concession_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConcessionFreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run continue button first, then info text, so if both are missing, only
    // concession_dialog_continue appears in the error message.
    missingId: {
      id = R.id.concession_dialog_continue;
      StyledButton concessionDialogContinue = ViewBindings.findChildViewById(rootView, id);
      if (concessionDialogContinue == null) {
        break missingId;
      }

      id = R.id.concession_dialog_free_info;
      StyledTextView concessionDialogFreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (concessionDialogFreeInfo == null) {
        break missingId;
      }

      // Casting the root happens last, so a root that is not a LinearLayout passes both lookups
      // before failing with ClassCastException.
      return new DialogConcessionFreeBinding((LinearLayout) rootView, concessionDialogContinue,
          concessionDialogFreeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
